/*
 * Stand-in for zenvedex.dbalib, the Java face of the database server's native utility library (the
 * server and its libraries can't be had). Called members only, done in Java:
 *   utchkid   checks a database name: a letter, then letters, digits or '_', at most 128 characters
 *             (the name field's length); 0 = valid, 1 = invalid;
 *   utInstDir the server's installation folder, where its dmconfig.ini is: the working directory
 *             (the folder zenvedex.JdmConfig takes dmconfig.ini from), into buf, zero padded; 0 = OK.
 */
package zenvedex;

public class dbalib
{
    public dbalib()
    {
    }

    public int utchkid(byte[] id, int len)
    {
        String name = new String(id, 0, Math.min(len, id.length));
        if (len != id.length || !name.matches("[A-Za-z][A-Za-z0-9_]{0,127}"))
            return 1;
        return 0;
    }

    public int utInstDir(byte[] buf)
    {
        byte[] dir = System.getProperty("user.dir").getBytes();
        if (dir.length > buf.length)
            return 1;
        System.arraycopy(dir, 0, buf, 0, dir.length);
        return 0;
    }
}

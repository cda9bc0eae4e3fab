/*
 * Holds one file reference: a file name, a page number kept as a string, an offset where -1 means
 * none, and an optional logical name. toString prints fname offset pagenum when the offset is 0 or
 * more, and fname pagenum otherwise.
 */
package zenvedex;

public class Logical_file
{
    private String logical_name = null;
    private String fname = null;
    private String pagenum = null;
    private int offset = -1;

    public Logical_file(String fname, int pagenum, int offset)
    {
        this(null, fname, Integer.toString(pagenum), offset);
    }

    public Logical_file(String fname, int pagenum)
    {
        this(null, fname, Integer.toString(pagenum), -1);
    }

    public Logical_file(String fname, String pagenum)
    {
        this(null, fname, pagenum, -1);
    }

    public Logical_file(String logical_name, String fname, String pagenum,
                        String offset)
    {
        this.logical_name = logical_name;
        this.fname = fname;
        this.pagenum = pagenum;

        // A null, empty or unparsable offset leaves -1: "12" gives 12 and "x" gives -1.
        if (offset != null && offset.length() > 0)
        {
            try
            {
                this.offset = Integer.parseInt(offset);
            }
            catch (Exception e)
            {
                this.offset = -1;
            }
        }
    }

    public Logical_file(String logical_name, String fname, String pagenum,
                        int offset)
    {
        this.logical_name = logical_name;
        this.fname = fname;
        this.pagenum = pagenum;
        this.offset = offset;
    }

    public String toString()
    {

        // Offset 0 counts as set: (f, 3, 0) prints f 0 3, while (f, 3) prints f 3.
        if (offset >= 0)
        {
            return new StringBuffer().append(fname).append(" ").append(offset).append(" ").append(pagenum).
                toString();
        }
        else
        {
            return new StringBuffer().append(fname).append(" ").append(pagenum).toString();
        }
    }

    public String getFilename()
    {
        return fname;
    }

    public String getPagenum()
    {
        return pagenum;
    }

    public int getOffset()
    {
        return offset;
    }

    public String getLogicalName()
    {
        return logical_name;
    }
}

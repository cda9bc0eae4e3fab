package zenvedex.system;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * A line-based ini file: "[subject]" lines open a section, "variable = value" lines follow it, lines
 * starting with ';' are comments. The lines are read once by the constructor and kept as they are, so
 * a file written back keeps its comments and order. Subjects and variables match case-insensitively.
 */
public class IniFile
{
    private String path = null;
    /**
     * Raw lines, untrimmed. Every index used by the lookups below is a position in this vector.
     */
    private Vector lines = new Vector();

    /**
     * Reads the file's lines; a file that cannot be read gives no lines. The callers show no use of
     * the flag.
     */
    public IniFile(String path, boolean flag)
    {
        this.path = path;
        BufferedReader in = null;
        try
        {
            in = new BufferedReader(new FileReader(path));
            String line;
            while ((line = in.readLine()) != null)
                lines.addElement(line);
        }
        catch (IOException e)
        {
            // An unreadable or missing file still gives a usable object with no lines. save() then
            // creates the file.
            System.out.println("IniFile: can't read " + path);
        }
        finally
        {
            try
            {
                if (in != null)
                    in.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    /**
     * The vector itself is returned, so changes made to it are what save() writes.
     */
    public Vector getLines()
    {
        return lines;
    }

    /**
     * The section names in file order.
     */
    public String[] getSubjects()
    {
        Vector v = new Vector();
        for (int i = 0; i < lines.size(); i++)
        {
            String s = subjectOf(i);
            if (s != null)
                v.addElement(s);
        }
        String[] subjects = new String[v.size()];
        v.copyInto(subjects);
        return subjects;
    }

    /**
     * The variable names of a section as written; none when the section is absent.
     */
    public String[] getVariables(String subject)
    {
        return getParts(subject, true);
    }

    public String[] getValues(String subject)
    {
        return getParts(subject, false);
    }

    public boolean hasSubject(String subject)
    {
        return findSubject(subject) >= 0;
    }

    /**
     * The value of a variable, trimmed, or null when the section or the variable is absent.
     */
    public String getValue(String subject, String variable)
    {
        int i = findVariable(subject, variable);
        if (i < 0)
            return null;
        String line = (String)lines.elementAt(i);
        // Everything after the first '=' is the value, so "a = b=c" gives "b=c".
        return line.substring(line.indexOf('=') + 1).trim();
    }

    /**
     * Replaces the variable's line, or adds one after the last line of the section. Returns false
     * when the section is absent.
     */
    public boolean setValue(String subject, String variable, String value)
    {
        int start = findSubject(subject);
        if (start < 0)
            return false;
        // The line is rewritten in the caller's spelling of the name; the old spacing and case of
        // the name are lost.
        String line = variable + " = " + value;
        int i = findVariable(subject, variable);
        if (i >= 0)
        {
            lines.setElementAt(line, i);
            return true;
        }
        // after the last non-blank line before the next section
        int last = start;
        // Trailing blank lines stay below the new line. For example, with the header at 0,
        // variables at 1 and 2, a blank at 3 and the next header at 4, the line goes in at 3.
        for (i = start + 1; i < lines.size() && subjectOf(i) == null; i++)
        {
            if (((String)lines.elementAt(i)).trim().length() > 0)
                last = i;
        }
        // In a section with no lines, last is still the header, so the line goes directly below
        // it.
        lines.insertElementAt(line, last + 1);
        return true;
    }

    public void removeVariable(String subject, String variable)
    {
        // Only the first matching line is removed; a duplicate further down then becomes the one
        // getValue finds.
        int i = findVariable(subject, variable);
        if (i >= 0)
            lines.removeElementAt(i);
    }

    /**
     * Removes a section's header and every line up to the next section. Returns false when the
     * section is absent.
     */
    public boolean removeSubject(String subject)
    {
        int start = findSubject(subject);
        if (start < 0)
            return false;
        lines.removeElementAt(start);
        // The index stays at start because each removal shifts the next line down. Comments placed
        // just above the next header are removed too.
        while (start < lines.size() && subjectOf(start) == null)
            lines.removeElementAt(start);
        return true;
    }

    /**
     * Writes the lines back to the file they were read from.
     */
    public boolean save()
    {
        FileWriter out = null;
        try
        {
            out = new FileWriter(path);
            // The platform separator is used, so line endings may differ from the file as it was
            // read.
            String nl = System.getProperty("line.separator");
            for (int i = 0; i < lines.size(); i++)
                out.write(lines.elementAt(i) + nl);
            out.close();
            return true;
        }
        catch (IOException e)
        {
            System.out.println("IniFile: can't write " + path + ": " + e.getMessage());
            return false;
        }
    }

    private String[] getParts(String subject, boolean names)
    {
        Vector v = new Vector();
        int start = findSubject(subject);
        if (start >= 0)
        {
            for (int i = start + 1; i < lines.size() && subjectOf(i) == null; i++)
            {
                String line = ((String)lines.elementAt(i)).trim();
                int eq = line.indexOf('=');
                // This skips comments, lines without '=' and lines starting with '=', which have
                // an empty name.
                if (line.startsWith(";") || eq <= 0)
                    continue;
                v.addElement(names ? line.substring(0, eq).trim() : line.substring(eq + 1).trim());
            }
        }
        String[] parts = new String[v.size()];
        v.copyInto(parts);
        return parts;
    }

    private String subjectOf(int i)
    {
        String line = ((String)lines.elementAt(i)).trim();
        // The ']' must come after the '['. For example, "[ SAMPLE ] ;x" gives "SAMPLE" and "[]"
        // gives "".
        if (line.startsWith("[") && line.indexOf(']') > 0)
            return line.substring(1, line.indexOf(']')).trim();
        return null;
    }

    private int findSubject(String subject)
    {
        for (int i = 0; i < lines.size(); i++)
        {
            String s = subjectOf(i);
            // The first section with a matching name wins. A later section with the same name
            // cannot be reached by name, yet getSubjects lists it.
            if (s != null && s.equalsIgnoreCase(subject))
                return i;
        }
        return -1;
    }

    private int findVariable(String subject, String variable)
    {
        int start = findSubject(subject);
        if (start < 0)
            return -1;
        // The scan stops at the next header, so a variable of the same name in another section is
        // never matched.
        for (int i = start + 1; i < lines.size() && subjectOf(i) == null; i++)
        {
            String line = ((String)lines.elementAt(i)).trim();
            int eq = line.indexOf('=');
            if (line.startsWith(";") || eq <= 0)
                continue;
            if (line.substring(0, eq).trim().equalsIgnoreCase(variable))
                return i;
        }
        return -1;
    }
}

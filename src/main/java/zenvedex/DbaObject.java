package zenvedex;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Closing of statements and result sets in finally and catch blocks: a null argument is skipped
 * and a failure to close is ignored.
 */
public class DbaObject
{
    public static void close(Statement s)
    {
        if (s == null)
            return;
        try
        {
            // A failure to close is swallowed so it cannot replace an exception already leaving
            // the caller's block.
            s.close();
        }
        catch (SQLException e)
        {
        }
    }

    public static void close(ResultSet r)
    {
        if (r == null)
            return;
        try
        {
            r.close();
        }
        catch (SQLException e)
        {
        }
    }
}

package zenvedex;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.sql.SQLException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Static helpers shared by all the tools: message dialogs, dialog placement, platform checks,
 * SQL name and text helpers and time conversions.
 */
public class GuiUt
{
    public static final String JDK13 = "1.3";

    /** The date-time text form used by the server and the tools: "yyyy/MM/dd HH:mm:ss". */
    private static final String TIME_FORMAT = "yyyy/MM/dd HH:mm:ss";

    /**
     * A new bundle is made on each call, so a change of locale applies to the next dialog.
     */
    private static DBAResourceBundle res()
    {
        return new DBAResourceBundle("dbautproperties.zenvedex.Res", LocaleManager.getLocale());
    }

    public static String getJavaVersion()
    {
        return System.getProperty("java.version");
    }

    /**
     * The look and feel's label font, or null when it has none.
     */
    public static Font getDefaultFont()
    {
        return UIManager.getFont("Label.font");
    }

    public static boolean isWindows()
    {
        String os = System.getProperty("os.name");
        // os.name may be missing; any name starting with "Windows" counts.
        return os != null && os.startsWith("Windows");
    }

    /**
     * Removes the trailing blanks of a fixed-width CHAR value; null stays null.
     */
    public static String rightTrim(String s)
    {
        if (s == null)
            return null;
        int len = s.length();
        // Only spaces are removed, not tabs or other whitespace as String.trim would. "AB  "
        // becomes "AB".
        while (len > 0 && s.charAt(len - 1) == ' ')
            len--;
        return s.substring(0, len);
    }

    /**
     * The delimited identifier form of a name: in double quotes, embedded quotes doubled.
     */
    public static String getIDString(String id)
    {
        // a"b becomes "a""b". A null id throws NullPointerException.
        return "\"" + id.replace("\"", "\"\"") + "\"";
    }

    /**
     * Puts an argument into a message: "%1" in the message is replaced by the argument; a message
     * without "%1" gets the argument appended after a blank.
     */
    public static String mapStringForProperty(String pattern, String arg)
    {
        return mapStringForProperty(pattern, new String[] {arg});
    }

    /**
     * Puts arguments into a message: "%1", "%2", ... are replaced by the arguments in order;
     * arguments whose placeholder is not in the message are appended after a blank.
     */
    public static String mapStringForProperty(String pattern, String[] args)
    {
        String s = pattern;
        // "Drop %1?" with "t" gives "Drop t?"; "Done" with "x" gives "Done x". Every occurrence of
        // a mark is replaced.
        for (int i = 0; i < args.length; i++)
        {
            String mark = "%" + (i + 1);
            if (s.indexOf(mark) >= 0)
                s = s.replace(mark, args[i]);
            else
                s = s + " " + args[i];
        }
        return s;
    }

    /**
     * Places child in the middle of parent, or of the screen when parent is null or not shown,
     * keeping it on the screen.
     */
    public static void setCenterLocation(Component parent, Component child)
    {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle area;
        // getLocationOnScreen throws IllegalComponentStateException for a component that is not
        // shown, hence the isShowing test.
        if (parent != null && parent.isShowing())
            area = new Rectangle(parent.getLocationOnScreen(), parent.getSize());
        else
            area = new Rectangle(0, 0, screen.width, screen.height);
        // The child must already have its size (from pack or setSize); otherwise it is placed as
        // if it were 0 by 0.
        Dimension size = child.getSize();
        int x = area.x + (area.width - size.width) / 2;
        int y = area.y + (area.height - size.height) / 2;
        // Clamped to the screen. On a 1024-wide screen, a 300-wide child over a parent at x 900
        // that is 400 wide gets x 950, clamped to 724. min comes before max, so a child wider than
        // the screen starts at 0.
        x = Math.max(0, Math.min(x, screen.width - size.width));
        y = Math.max(0, Math.min(y, screen.height - size.height));
        child.setLocation(new Point(x, y));
    }

    /** The frame or dialog that holds comp (comp itself when it is one), or null. */
    private static Window ownerOf(Component comp)
    {
        // Other components take their enclosing window, which is null when they are in none.
        if (comp == null || comp instanceof Frame || comp instanceof Dialog)
            return (Window)comp;
        return SwingUtilities.getWindowAncestor(comp);
    }

    public static void showErrorDlg(Component parent, String msg, String moreinfo)
    {
        Window owner = ownerOf(parent);
        ShowErrorDlg dlg;
        // When there is a Dialog it owns the error dialog, which keeps it above a modal wizard.
        // Otherwise the frame owns it, or nothing does.
        if (owner instanceof Dialog)
            dlg = new ShowErrorDlg((Dialog)owner, msg, moreinfo);
        else
            dlg = new ShowErrorDlg(owner instanceof Frame ? (Frame)owner : null, msg, moreinfo);
        setCenterLocation(owner, dlg);
        dlg.setVisible(true);
    }

    /**
     * The error dialog of an operation that did succeed: the message with its detail (a log)
     * behind the More Info button, titled "Information".
     */
    public static void showSuccessDlg(Component parent, String msg, String moreinfo)
    {
        Window owner = ownerOf(parent);
        ShowErrorDlg dlg;
        if (owner instanceof Dialog)
            dlg = new ShowErrorDlg((Dialog)owner, msg, moreinfo);
        else
            dlg = new ShowErrorDlg(owner instanceof Frame ? (Frame)owner : null, msg, moreinfo);
        // The only difference from showErrorDlg is the title.
        dlg.setTitle(res().getString("Information"));
        setCenterLocation(owner, dlg);
        dlg.setVisible(true);
    }

    public static void showInformationDlg(Component parent, String msg)
    {
        Window owner = ownerOf(parent);
        ShowInformationDlg dlg;
        // This branch tests for JDialog, so a plain AWT Dialog goes to the Frame branch and the
        // dialog gets no owner.
        if (owner instanceof JDialog)
            dlg = new ShowInformationDlg((JDialog)owner, msg);
        else
            dlg = new ShowInformationDlg(owner instanceof Frame ? (Frame)owner : null, msg);
        setCenterLocation(owner, dlg);
        dlg.setVisible(true);
    }

    /**
     * The error of a failed SQL call: msg (when given) above the server's message, the
     * SQLSTATE and error code behind More Info.
     */
    public static void showSQLException(Component parent, String msg, SQLException e)
    {
        String text = e.getMessage();
        if (msg != null && msg.length() != 0)
            text = msg + "\n" + text;
        showErrorDlg(parent, text, "SQLSTATE: " + e.getSQLState() + "\nError code: " + e.getErrorCode());
    }

    /** A warning with OK and Cancel; 0 (OK) when accepted. */
    public static int showWarningDlg(Component parent, String title, String msg)
    {
        // Closing the window returns JOptionPane.CLOSED_OPTION (-1), not CANCEL_OPTION.
        return JOptionPane.showConfirmDialog(parent, msg, title,
            JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
    }

    /** A Yes/No question; JOptionPane.YES_OPTION (0) for yes. */
    public static int showOptionDlg(Component parent, String title, String msg)
    {
        return JOptionPane.showConfirmDialog(parent, msg, title,
            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    }

    /** A Yes/No/Cancel question; JOptionPane.YES_OPTION, NO_OPTION or CANCEL_OPTION. */
    public static int showOption3Dlg(Component parent, String title, String msg)
    {
        return JOptionPane.showConfirmDialog(parent, msg, title,
            JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
    }

    /** An error with Retry (0), Ignore (1) and Cancel (2). */
    public static int showRetryOptionsDlg(Component parent, String title, String msg)
    {
        DBAResourceBundle res = res();
        Object[] options = {res.getString("Retry"), res.getString("Ignore"), res.getString("Cancel")};
        // Returns the index of the chosen button, or -1 when the window is closed; Retry is the
        // default button.
        return JOptionPane.showOptionDialog(parent, msg, title, JOptionPane.DEFAULT_OPTION,
            JOptionPane.ERROR_MESSAGE, null, options, options[0]);
    }

    /**
     * Seconds since 1970 of a "yyyy/MM/dd HH:mm:ss" local time, or -1 when the text is not one.
     */
    public static int convertStrToTime(String s)
    {
        if (s == null)
            return -1;
        SimpleDateFormat f = new SimpleDateFormat(TIME_FORMAT);
        // Non-lenient, so a month 13 or an hour 25 is rejected instead of rolling over.
        f.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date d = f.parse(s.trim(), pos);
        // parse with a ParsePosition accepts a valid prefix; comparing the index rejects trailing
        // text.
        if (d == null || pos.getIndex() != s.trim().length())
            return -1;
        long t = d.getTime() / 1000;
        // Times before 1970 or past the int range give -1.
        if (t < 0 || t > Integer.MAX_VALUE)
            return -1;
        return (int)t;
    }

    /** The "yyyy/MM/dd HH:mm:ss" local time of t seconds since 1970. */
    public static String convertTimeToStr(int t)
    {
        // The product is computed as a long: t * 1000 in int would overflow for any t above
        // 2147483 (about 25 days).
        return new SimpleDateFormat(TIME_FORMAT).format(new Date(t * 1000L));
    }

    /** The int in four bytes of a server buffer, lowest byte first (the server's x86 order). */
    public static int convertByteArrayToInt(byte[] b)
    {
        // The & 0xff masks keep a negative byte's sign from spreading. {0x01, 0x02, 0, 0} gives
        // 0x0201, which is 513. b needs at least four bytes.
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }
}

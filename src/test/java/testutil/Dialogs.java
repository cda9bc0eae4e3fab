package testutil;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

/**
 * Test helper: closes every modal dialog as soon as it opens and records what it showed, so that
 * a code path that opens a message dialog (GuiUt.showErrorDlg, JOptionPane, ...) does not block
 * the test. JOptionPane dialogs are answered from a queue (see answer); others are just closed.
 */
public class Dialogs
{
    /**
     * Entries are added on the event thread and read from the test thread, so the list is
     * synchronized and copied under its own lock.
     */
    private static final List<String> shown = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The queue is guarded by synchronized (answers). poll() gives null when it is empty.
     */
    private static final LinkedList<Integer> answers = new LinkedList<Integer>();
    private static AWTEventListener listener;

    /** Starts closing and recording modal dialogs; forgets what was recorded and queued before. */
    public static synchronized void install()
    {
        clear();
        // The listener is added only once. A repeated install only clears what was recorded and
        // queued.
        if (listener != null)
            return;
        listener = new AWTEventListener()
        {
            public void eventDispatched(AWTEvent e)
            {
                // Only modal dialogs opened after install are handled. A wizard that is already
                // showing stays open, which is why tests install this after WizardRun.open.
                if (e.getID() == WindowEvent.WINDOW_OPENED
                    && e.getSource() instanceof Dialog && ((Dialog)e.getSource()).isModal())
                    handle((Dialog)e.getSource());
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.WINDOW_EVENT_MASK);
    }

    /** Stops closing dialogs. */
    public static synchronized void uninstall()
    {
        if (listener != null)
            Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
        listener = null;
    }

    /** Forgets recorded texts and queued answers. */
    public static void clear()
    {
        shown.clear();
        synchronized (answers)
        {
            answers.clear();
        }
    }

    /**
     * Queues answers for the next JOptionPane dialogs, one each, in order: the index of the
     * button among the dialog's own options (showOptionDialog, e.g. GuiUt.showRetryOptionsDlg), or
     * else a JOptionPane value such as YES_OPTION, NO_OPTION, CANCEL_OPTION, OK_OPTION. With none
     * queued a dialog is closed, so it returns JOptionPane.CLOSED_OPTION.
     */
    public static void answer(int... choices)
    {
        synchronized (answers)
        {
            for (int c : choices)
                answers.add(c);
        }
    }

    /** The dialogs closed so far, each as "title: texts" (texts of its labels and text parts). */
    public static List<String> shown()
    {
        synchronized (shown)
        {
            return new ArrayList<String>(shown);
        }
    }

    /** The last dialog closed, as in shown(), or null. */
    public static String last()
    {
        synchronized (shown)
        {
            return shown.isEmpty() ? null : shown.get(shown.size() - 1);
        }
    }

    private static void handle(final Dialog dlg)
    {
        StringBuilder sb = new StringBuilder();
        // A dialog with no title is recorded as "null:".
        sb.append(dlg.getTitle()).append(":");
        collect(dlg, sb);
        shown.add(sb.toString());
        final JOptionPane pane = findPane(dlg);
        final Integer choice;
        synchronized (answers)
        {
            // An answer is taken for every modal dialog, including one with no JOptionPane. Such a
            // dialog uses up a queued answer.
            choice = answers.poll();
        }
        // This runs later, so the dialog's show() has begun its loop before the dialog is hidden.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (pane != null && choice != null)
                {
                    Object[] options = pane.getOptions();
                    // With its own options, the choice is an index into them and must be in range.
                    // Otherwise the value is set as given.
                    pane.setValue(options != null ? options[choice] : Integer.valueOf(choice));
                }
                // hiding ends show(); the caller disposes (a dispose here races with the caller's).
                // A show() called off the event thread may not be waiting yet: hide once more later.
                dlg.setVisible(false);
                // The timer fires once, 300 ms after the first hide.
                Timer again = new Timer(300, new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        dlg.setVisible(false);
                    }
                });
                again.setRepeats(false);
                again.start();
            }
        });
    }

    private static void collect(Component c, StringBuilder sb)
    {
        String t = null;
        if (c instanceof JLabel)
            t = ((JLabel)c).getText();
        else if (c instanceof JTextComponent)
            t = ((JTextComponent)c).getText();
        if (t != null && t.length() != 0 && !(c instanceof AbstractButton))
            sb.append(' ').append(t);
        // Texts are collected depth first, in component order, so the recorded string follows the
        // dialog's layout.
        if (c instanceof Container)
            for (Component k : ((Container)c).getComponents())
                collect(k, sb);
    }

    private static JOptionPane findPane(Component c)
    {
        if (c instanceof JOptionPane)
            return (JOptionPane)c;
        if (c instanceof Container)
            for (Component k : ((Container)c).getComponents())
            {
                JOptionPane p = findPane(k);
                if (p != null)
                    return p;
            }
        return null;
    }
}

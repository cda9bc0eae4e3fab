/*
 * A text field for decimal numbers whose document filters keystrokes to number characters and
 * whose getValue checks the whole text with Double.parseDouble. A successful parse returns the
 * text itself rather than a Double. Text that fails to parse beeps, shows an error dialog through
 * GuiUt and yields null.
 */
package zenvedex.textField;

import zenvedex.GuiUt;

import java.awt.Toolkit;
import java.text.DecimalFormat;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class DecimalField extends JTextField implements DbaTextField {

    private int precision = 17;
    private int scale = 6;
    private DecimalFormat formatter = null;

    public DecimalField(int precision, int scale) {
        this.precision = precision;
        this.scale = scale;
        formatter = new DecimalFormat();
        formatter.setGroupingSize(0);
        formatter.setDecimalSeparatorAlwaysShown(false);
        formatter.setMaximumFractionDigits(scale);
        formatter.setMinimumFractionDigits(scale);
    }

    public Object getValue() {
        double retVal = 0.0;
        String t = getText();
        try {
            retVal = Double.parseDouble(t);
            // The text is returned exactly as typed, so "1e3" comes back as "1e3" and not as
            // 1000.0.
            return t;
        } catch (NumberFormatException e) {
            // Empty text also fails the parse, but it returns null without a beep or dialog.
            if (t.length() > 0) {
                Toolkit.getDefaultToolkit().beep();
                GuiUt.showErrorDlg(this, new StringBuffer().append(t).append(" can't be formatted as Double").toString(), null);
            }
            return null;
        }
    }

    protected Document createDefaultModel() {
        return new DoubleDocument(this);
    }

    /** Accepts only digits, '.', '-', 'E' and 'e'. */
    protected static class DoubleDocument extends PlainDocument {

        private final DecimalField owner;

        protected DoubleDocument(DecimalField owner) {
            this.owner = owner;
        }

        /**
         * Characters are checked one by one but their order is not, so "1-2.3.4" can be typed and
         * only getValue catches it. One bad character drops the whole insert.
         */
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            int size = str.length();
            for (int i = 0; i < size; i++) {
                if (!Character.isDigit(str.charAt(i)) && (str.charAt(i) != '.') && (str.charAt(i) != '-') && (str.charAt(i) != 'E') && (str.charAt(i) != 'e')) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
            }
            super.insertString(offs, str, a);
        }
    }

    /**
     * @see zenvedex.textField.DbaTextField#setInitValue(java.lang.String)
     */
    @Override
    public void setInitValue(String value) {
        throw new UnsupportedOperationException("Method setInitValue() not yet implemented.");
    }

    /**
     * @see zenvedex.textField.DbaTextField#isEmpty()
     */
    @Override
    public boolean isEmpty() {
        throw new UnsupportedOperationException("Method isEmpty() not yet implemented.");
    }

    public boolean isChanged() {
        throw new UnsupportedOperationException("Method isChanged() not yet implemented.");
    }
}

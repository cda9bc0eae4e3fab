package zenvedex.textField;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Dialogs;
import zenvedex.GuiUt;
import zenvedex.boundaryValue.BoundaryDate;
import zenvedex.boundaryValue.BoundaryManager;

/**
 * The input rules of the text fields as the screens build them, and the boundary values and GuiUt
 * time conversions they rest on.
 */
public class TextFieldRulesTest
{
    @Before
    public void setUp()
    {
        Dialogs.install();
    }

    @After
    public void tearDown()
    {
        Dialogs.uninstall();
    }

    /** The precision field of the domain wizard: digits only, at most 4 of them. */
    @Test
    public void integerFieldTakesDigitsWithinItsLength() throws Exception
    {
        IntegerField f = new IntegerField(10, 0, 4);
        f.setText("");
        // Letters are dropped and the digits kept: "1a2b" becomes "12".
        f.getDocument().insertString(0, "1a2b", null);
        assertEquals("12", f.getText());
        // Five digits would pass the limit of 4, so the whole insert is refused rather than cut.
        f.getDocument().insertString(2, "345", null);
        assertEquals("12", f.getText());
        // Two more digits reach exactly 4.
        f.getDocument().insertString(2, "34", null);
        assertEquals(Integer.valueOf(1234), f.getValue());
    }

    /** A number the double field cannot read gives null and an error dialog naming it. */
    @Test
    public void doubleFieldReportsUnreadableText()
    {
        DoubleField f = new DoubleField();
        f.setText("1-2e");
        assertNull(f.getValue());
        // Exactly one dialog is shown for the one bad value.
        assertEquals(1, Dialogs.shown().size());
        assertTrue(Dialogs.last(), Dialogs.last().contains("1-2e can't be formatted as Double"));
    }

    /** The restore time field of the restore wizard, bounded by BKRTIM (1970..2037). */
    @Test
    public void restoreTimeFieldKeepsBKRTIMRange() throws Exception
    {
        BoundaryDate b = (BoundaryDate)BoundaryManager.getInstance().get("BKRTIM");
        DateTimeField f = new DateTimeField(b.getMaxDate(), b.getMinDate(), b.getDefaultDate(),
                                            b.getMaxTime(), b.getMinTime(), b.getDefaultTime());
        // 2050 lies past the upper bound. The empty insert at the end of the date triggers the
        // check, which clamps the date to 2037/12/31 and keeps the time.
        f.setInitValue("2050/01/01 10:00:00");
        f.date_doc.insertString(10, "", null);
        assertEquals("2037/12/31 10:00:00", f.getDateTime());

        // typing overwrites the mask in place; letters are refused; focus loss pads the parts
        f.setInitValue("2024/03/05 14:07:09");
        // Removes the day "05". The "x" is refused, the "7" is taken, and padding makes it "07".
        f.date_doc.remove(8, 2);
        f.date_doc.insertString(8, "x", null);
        f.date_doc.insertString(8, "7", null);
        // Clears the time. A "5" typed at the minutes gives 00:05:00 once the parts are padded.
        f.time_doc.remove(0, 8);
        f.time_doc.insertString(3, "5", null);
        // Empty inserts at the ends of the date and the time stand for the focus loss that pads
        // the parts.
        f.date_doc.insertString(10, "", null);
        f.time_doc.insertString(8, "", null);
        assertEquals("2024/03/07 00:05:00", f.getDateTime());
        assertTrue(DateTimeField.isDate(f.getDateTime()));
    }

    /** parseSpaceString goes through GuiUt's time conversions; a year past 2037 falls back to 0. */
    @Test
    public void parseSpaceStringConvertsThroughGuiUt()
    {
        assertArrayEquals(new String[] {"2001/05/06", "10:20:30"},
                          DateTimeField.parseSpaceString("\"2001 / 05 / 06 10:20:30\""));
        assertArrayEquals(GuiUt.convertTimeToStr(0).split(" "),
                          DateTimeField.parseSpaceString("2040/01/01 00:00:00"));
        // Month 13 gives -1.
        assertEquals(-1, GuiUt.convertStrToTime("2024/13/01 00:00:00"));
    }
}

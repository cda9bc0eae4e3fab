/*
 * Builds a spinner-like integer input: a text field with up and down buttons and, for the page or
 * frame data types, a unit combo box beside it. Typing, focus loss, Enter and the buttons all lead
 * to the same clamping rules. Those rules keep the value within [min, max], except that null
 * survives when nullable and zero survives when isDbbkful is set. Each key release and each button
 * press passes a null event to the single registered listener. setInitValue(String) records the
 * unit taken from an M or G suffix, and isChanged later compares the combo's selection against it.
 */
package zenvedex.textField;

import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class IntegerRangeField extends JPanel
    {
    /**
     * Only one listener is held: addActionListener replaces any earlier one, and every call here
     * passes it a null event.
     */
    private ActionListener listener = null;
    /**
     * Holds the text and does the parsing; every read in this class casts its value to Integer.
     */
    public IntegerField Value_Field = new IntegerField(false);
    private JButton Up_Button = new JButton();
    private JButton Down_Button = new JButton();

    private int min = 0;
    private int max = Integer.MAX_VALUE;
    /**
     * Digit count of min as text, e.g. min = -100 gives 4; typing only triggers clamping once the
     * value's text is longer than this.
     */
    private int minFieldLen = 0;
    /**
     * When set, zero is exempt from clamping and acts as an extra step just below min for the
     * buttons.
     */
    private boolean isDbbkful = false;
    private Integer objI = null ;
    private boolean nullable = true ;

    private boolean borderNormal = true ;

    private JComboBox unitComboBox = null ;
    private int dataType = -1 ;

    public static final int DATA_TYPE_NORMAL = -1 ;
    public static final int DATA_TYPE_PAGE = 0 ;
    public static final int DATA_TYPE_FRAME = 1 ;

    /**
     * Unit index recorded by setInitValue(String): 0 for no suffix, 1 for M, 2 for G; it stays -1
     * until that method runs with a unit combo present.
     */
    private int unitType = -1 ;
    public static final int UNIT_TYPE_NONE = -1 ;
    public static final int UNIT_TYPE_PAGE = 0 ;
    public static final int UNIT_TYPE_FRAME = 3 ;
    public static final int UNIT_TYPE_MEGABYTES = 1 ;
    public static final int UNIT_TYPE_GIGABYTES = 2 ;

    /**
     * 默认最大10进制的整形最大值及最小值的范围
     */
    public IntegerRangeField()
        {
        // Arguments are in (max, min) order, so this spans the whole int range.
        this(Integer.MAX_VALUE, Integer.MIN_VALUE);
        }

    /**
     *
     * @param dataType int
     * 0:page
     * 1:frame
     */
    public IntegerRangeField(int dataType)
        {
        this(true,Integer.MAX_VALUE, Integer.MIN_VALUE,dataType);
        }

    public IntegerRangeField(int max, int min)
        {
        this(true, max, min);
        }

    public IntegerRangeField(int max, int min, boolean nullable)
        {
        this(true, max, min);
        // Set after delegating because the delegated constructors leave nullable at its default of
        // true.
        this.nullable = nullable ;
        }

    /**
     * @param borderNormal 是否带有提示按钮,以及边框
     * @param max 最大值
     * @param min 最小值
     */
    public IntegerRangeField(boolean borderNormal, int max, int min)
        {
        this(borderNormal,max,min,IntegerRangeField.DATA_TYPE_NORMAL);
        }

    public IntegerRangeField(boolean borderNormal, int max, int min, int dataType)
        {
        try
            {
            // All fields are assigned before jbInit because it reads borderNormal and dataType to
            // choose the layout.
            this.max = max;
            this.min = min;
            this.borderNormal = borderNormal ;
            this.dataType = dataType ;
            objI = new Integer(this.min);
            // e.g. min = 0 gives 1, and min = Integer.MIN_VALUE gives 11.
            minFieldLen = objI.toString().length();
            jbInit();
            }
        catch (Exception e)
            {
            // A failure while building the layout is printed rather than thrown, so construction
            // still returns an object.
            e.printStackTrace();
            }
        }

    public IntegerRangeField(int value, int max, int min)
        {
        this(max, min);
        // Applied after the range is set, so the value is clamped against it.
        setInitValue(value);
        }

    public void addActionListener(ActionListener l)
        {
        listener = l;
        }

    private void jbInit() throws Exception
        {

        this.setLayout(new BorderLayout());
        if (borderNormal)
            Value_Field.setBorder(BorderFactory.createLoweredBevelBorder());
        else
            Value_Field.setBorder(BorderFactory.createEmptyBorder());
        Value_Field.setPreferredSize(new Dimension(55, 20));
        Value_Field.addKeyListener(new KeyAdapter()
            {
            public void keyReleased(KeyEvent e)
                {
                Value_Field_keyReleased(e);
                }
            });
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridLayout(2,1));
        Value_Field.addFocusListener(new FocusAdapter()
            {
            public void focusLost(FocusEvent e)
                {
                Value_Field_focusLost(e);
                }
            });
        Up_Button.addActionListener(new ReflectionAction(this,
            "Up_Button_actionPerformed"));
        Down_Button.addActionListener(new ReflectionAction(this,
            "Down_Button_actionPerformed"));
        Up_Button.setBorder(BorderFactory.createRaisedBevelBorder());
        Up_Button.setPreferredSize(new Dimension(22, 10));
        Up_Button.setIcon(DBAImageResource.getResource(
            this.getClass(), "/dbautimages/up.gif"));
        Down_Button.setBorder(BorderFactory.createRaisedBevelBorder());
        Down_Button.setPreferredSize(new Dimension(22, 10));
        Down_Button.setIcon(DBAImageResource.getResource(
            this.getClass(), "/dbautimages/down.gif"));
        buttonPanel.add(Up_Button, null);
        buttonPanel.add(Down_Button, null);

        // Page and frame types nest the field and buttons in an inner panel so the unit combo can
        // take the outer east edge.
        if (dataType != IntegerRangeField.DATA_TYPE_NORMAL)
            {
            JPanel valuePanel = new JPanel(new BorderLayout()) ;
            valuePanel.add(Value_Field, BorderLayout.CENTER);
            if (borderNormal)
                valuePanel.add(buttonPanel, BorderLayout.EAST);

            if (dataType == IntegerRangeField.DATA_TYPE_PAGE)
                {
                // Item order matters: indexes 1 and 2 match the M and G suffixes in getStringValue
                // and setInitValue(String).
                unitComboBox = new JComboBox(new String[] {"page", "M", "G"});
                }
            else if (dataType == IntegerRangeField.DATA_TYPE_FRAME)
                {
                unitComboBox = new JComboBox(new String[] {"frame", "M", "G"});
                }
            unitComboBox.setPreferredSize(new Dimension(60,20));
            this.add(valuePanel, BorderLayout.CENTER);
            this.add(unitComboBox,BorderLayout.EAST);
            }
        else
            {
            this.add(Value_Field, BorderLayout.CENTER);
            // Without borderNormal the step buttons are built and wired but never added.
            if (borderNormal)
                this.add(buttonPanel, BorderLayout.EAST);
            }
        }

  public void setEnabled(boolean flag)
      {
      Value_Field.setEnabled(flag);
      Up_Button.setEnabled(flag);
      Down_Button.setEnabled(flag);

      if (unitComboBox != null)
          unitComboBox.setEnabled(flag) ;
      }

  public int getInt()
      {
      Integer v = (Integer) Value_Field.getValue();
      // An empty or unparseable field reads as 0 here, so it can't be told apart from a real 0;
      // getValue returns null instead.
      if (v == null)
          return 0;

      return v.intValue();
      }

  public String getStringValue()
      {
    Integer i = getValue();
    String result = null ;
    int index = 0 ;
    // Returns null when there is no value; otherwise it appends the unit suffix, e.g. 512 with
    // combo index 1 gives "512M", while index 0 adds nothing.
    if (i != null)
        {
        result = i.toString() ;
       if (unitComboBox != null) {
            index = unitComboBox.getSelectedIndex() ;
            if (index == 1)
                {
                result = result + 'M' ;
                }
            else if (index == 2)
                {
                result = result + 'G' ;
                }
            }

        }

    return result;
      }

    public boolean isEmpty()
        {
        // Checks the raw text rather than the parsed value, so text that fails to parse still
        // counts as non-empty.
        String txt = Value_Field.getText() ;
        if (txt == null || txt.trim().length() == 0)
            return true;

        return false ;
        }

    public Integer getValue()
        {
        Integer v = (Integer) Value_Field.getValue();
        if (v == null)
            return null;

        return v;
        }

    public boolean isChanged()
        {
        // A unit selection different from the one recorded by setInitValue(String) counts as a
        // change even if the number is the same. Before that call unitType is -1, so any selected
        // index differs from it.
        if (unitComboBox != null && unitType != unitComboBox.getSelectedIndex())
            return true;

        return Value_Field.isChanged();
        }

    public int getUnit()
        {
        // -1 means there is no unit combo; otherwise 0 is page or frame, 1 is M and 2 is G.
        if (unitComboBox == null)
            return -1;

        return unitComboBox.getSelectedIndex();
        }

    public void setDbbkful(boolean flag)
        {
        isDbbkful = flag;
        }

    public void setNullable(boolean flag)
        {
        nullable = flag;
        }

    void Value_Field_focusLost(FocusEvent e)
        {
        Integer v = (Integer) Value_Field.getValue();

        // A null value stays null unless the field is not nullable, in which case it becomes min.
        if (v == null)
            {
            if (!nullable)
                Value_Field.setValue(min);
            return;
            }

        // With isDbbkful set, zero is left as is even when it lies outside [min, max].
        if (isDbbkful && v.intValue() == 0)
            return;

        // Both checks test the value read before either setValue, e.g. with min 1 and max 100, 0
        // becomes 1 and 150 becomes 100; a value equal to a bound is written back unchanged.
        if (v.intValue() <= min)
            Value_Field.setValue(min);

        if (v.intValue() >= max)
            Value_Field.setValue(max);

        }

    public void Up_Button_actionPerformed(ActionEvent e)
        {
        Integer v = (Integer) Value_Field.getValue();
        // Up from empty starts at min, and with isDbbkful, up from 0 jumps to min (min 5: 0 gives
        // 5); at max the value stays put.
        if (v == null)
            Value_Field.setValue(min);
        else if (isDbbkful && v.intValue() == 0)
            Value_Field.setValue(min);
        else if (v.intValue() < max)
            {
            Value_Field.setValue(v.intValue() + 1);
            }
        // The listener fires even when the value did not change.
        if (listener != null)
            listener.actionPerformed(null);
        }

    public void Down_Button_actionPerformed(ActionEvent e)
        {
        Integer v = (Integer) Value_Field.getValue();
        // Down from empty starts at max, and with isDbbkful, down from min drops to 0, mirroring
        // the up step; at min the value stays put.
        if (v == null)
            Value_Field.setValue(max);
        else if (isDbbkful && v.intValue() == min)
            Value_Field.setValue(0);
        else if (v.intValue() > min)
            Value_Field.setValue(v.intValue() - 1);
        if (listener != null)
            listener.actionPerformed(null);
        }

    public void setInitValue(int value)
        {

        // Clamps into [min, max] before storing: with max 100 and min 1, 150 gives 100 and -5
        // gives 1.
        value = ((value < max) ? value : max);
        value = ((value > min) ? value : min);

        Value_Field.setInitValue(value);
        }

    public void setInitValue(String value)
        {
        if( value != null)
            value = value.trim() ;
        // Without a unit combo the string passes through untouched, suffix included.
        if (value != null && value.length() > 0 && unitComboBox != null)
            {
            // e.g. "2G" selects index 2 and keeps "2", while "300" selects index 0 and keeps
            // "300".
            char last = value.charAt(value.length() - 1);

            if (last == 'M')
                {
                unitType = 1 ;
                value = value.substring(0,value.length() - 1) ;
                }
            else if (last == 'G')
                {
                unitType = 2 ;
                value = value.substring(0,value.length() - 1) ;
                }
            else
                {
                unitType = 0 ;
                }
            if (unitType == 0)
                unitComboBox.setSelectedIndex(0);
            else
                unitComboBox.setSelectedIndex(unitType);
            }
        // The trimmed string, minus any unit suffix, becomes the initial value; unlike
        // setInitValue(int), no range clamp is applied here.
        Value_Field.setInitValue(value);
        }

    public void setValue(int value)
        {
        Value_Field.setValue(value);
        }

    public void setValue(String value)
        {
        if( value != null)
            value = value.trim() ;
        // Null or blank input is ignored, so the current text stays in place.
        if( value != null && value.length() > 0)
        Value_Field.setValue(value);
        }

    void Value_Field_keyReleased(KeyEvent e)
        {
        // The listener is notified before any clamping below, including for caret-movement keys.
        if (listener != null)
            listener.actionPerformed(null);
        // Caret-movement keys skip clamping, so moving within the text never rewrites it.
        if (e.getKeyCode() == KeyEvent.VK_RIGHT
            || e.getKeyCode() == KeyEvent.VK_LEFT
            || e.getKeyCode() == KeyEvent.VK_HOME)
            return;
        Integer v = (Integer) Value_Field.getValue();
        if (v == null)
            return;
        // Clamps during typing only once the text is longer than min's, leaving partial entries
        // alone: with min 10 and max 500 (length 2), typing 6 and then 60 is untouched, while 600
        // becomes 500.
        if (v.toString().length() > minFieldLen)
            {
            if (v.intValue() >= max || v.intValue() <= min)
                Value_Field_focusLost(null);
            }
        // Enter applies the full focus-loss rules, including the nullable and zero cases.
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            {
            Value_Field_focusLost(null);
            }

        }

    public void setToolTipText(String text)
        {
        // The tip goes on the panel, the text field and the unit combo when present; the step
        // buttons don't get it.
        super.setToolTipText(text) ;
        Value_Field.setToolTipText(text);
        if (unitComboBox != null) {
            unitComboBox.setToolTipText(text) ;
            }
        }

    }

package zenvedex.textField;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class IntegerRangeField2 extends IntegerField {

	private static final long serialVersionUID = -3553067095918107385L;

	private int minValue;
	
	private int maxValue;
	
	public IntegerRangeField2(int minValue, int maxValue, boolean positive) {
		super(positive);		
		this.minValue = minValue;
		this.maxValue = maxValue;
		init();
	}

	private void init() {
		this.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				valueFieldFocusLost(e);
			}
		});
		this.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				valueFieldKeyReleased(e);
			}
		});
	}

	/**
	 * A value of 0 is exempt from clamping, so 0 is always accepted even when it lies outside
	 * [minValue, maxValue].
	 */
	final void valueFieldFocusLost(FocusEvent e) {
		Integer v = (Integer) getValue();
		if (v == null)
			return;
		if (v.intValue() == 0)
			return;
		if (v.intValue() <= this.minValue)
			setValue(this.minValue);
		if (v.intValue() >= this.maxValue)
			setValue(this.maxValue);
	}

	final void valueFieldKeyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_RIGHT
				|| e.getKeyCode() == KeyEvent.VK_LEFT
				|| e.getKeyCode() == KeyEvent.VK_HOME)
			return;
		Integer v = (Integer) getValue();
		if (v == null)
			return;

		// This clamps on every key release once the value reaches the upper bound. The lower
		// bound is applied only on focus loss or Enter, since a partially typed number may
		// still lie below minValue.
		if (v.intValue() >= this.maxValue)
			valueFieldFocusLost(null);

		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			valueFieldFocusLost(null);
	}
}

/*
 * Binds one configuration keyword to the Swing component, or group of components, that edits it,
 * and uses a style code to decide how that component is cast and read. The constructor stores the
 * keyword, component, default value and style, and sets the keyword as the tooltip. setValue or
 * resetValue then fills origValue, initComponent pushes origValue into the component, isChanged
 * compares the component against origValue, and saveChange writes the component's state back
 * through JdmConfig with insertPara or procDelete. getOrigValue converts origValue for these
 * steps, so a value must be set before initComponent or isChanged run.
 */
package NorviRix.AllSectionInfo;

import NorviRix.ConfigDateTimeObject;
import NorviRix.ConfigFilePathField;
import NorviRix.ConfigTimeIntervalObject;

import zenvedex.JdmConfig;
import zenvedex.Logical_file;
import zenvedex.String_array;
import zenvedex.comp.ReflectionAction;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;
import zenvedex.textField.IntegerRangeField;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class ConfigItem
{
	/**
	 * Style codes pick the cast used in each switch below: most styles hold one component,
	 * COMPSTYLE_SLIDER2 and COMPSTYLE_MIXED_FILE hold an Object[], and COMPSTYLE_RADIOBUTTON holds
	 * a Hashtable that maps stored strings to radio buttons.
	 */
	public static final short COMPSTYLE_OTHER = -1;
	public static final short COMPSTYLE_CHECKBOX = 0;
	public static final short COMPSTYLE_COMBOBOX = 1;
	public static final short COMPSTYLE_DATE_TIME = 2;
	public static final short COMPSTYLE_FILE = 3;
	public static final short COMPSTYLE_INTERVAL_TIME = 4;
	public static final short COMPSTYLE_MIXED_FILE = 5;
	public static final short COMPSTYLE_RADIOBUTTON = 6;
	public static final short COMPSTYLE_SLIDER = 7;
	public static final short COMPSTYLE_PASSWORD = 8;
	public static final short COMPSTYLE_MULTI_FILES = 9;
	public static final short COMPSTYLE_CHARFIELD = 10;
	public static final short COMPSTYLE_COMBOBOX2 = 11;
	public static final short COMPSTYLE_SLIDER2 = 12;
	public static final short COMPSTYLE_CHARFIELD2 = 13;
	public static final short COMPSTYLE_COMBOBOX3 = 14;
	public static final short COMPSTYLE_COMBOBOX4 = 15; 
	private static final String DEBUGKEYWORD = "db_ltimo";
	
	private String keyword = null; 
	/**
	 * For SLIDER2 the array is [radio for no value, radio for a value, IntegerRangeField]; for
	 * MIXED_FILE it is [file name CharField, page IntegerRangeField].
	 */
	private Object comp = null;
	
	/**
	 * defaultValue is only copied into origValue by resetValue; origValue is the loaded value that
	 * the component is initialised from and compared against.
	 */
	private Object defaultValue = null;
	private Object origValue = null;
	
	short style = COMPSTYLE_CHECKBOX;
	
	/**
	 * Conversions accepted by getOrigValue; any other number falls through and returns null.
	 */
	public static final int TYPE_ORIGINAL = -1;
	public static final int TYPE_STRING = 0;
	public static final int TYPE_INTEGER = 1;
	public static final int TYPE_BOOLEAN = 2;
	
	public ConfigItem(String keyword, Object comp, Object defaultValue, short style)
	{
		this.keyword = keyword;
		this.comp = comp;
		this.defaultValue = defaultValue;
		this.style = style;
		// Both SLIDER2 radio buttons call radioButton_actionPerformed, so the range field is
		// enabled only while the second radio is selected.
		if(style == COMPSTYLE_SLIDER2)
		{
			((JRadioButton)(((Object[])comp)[0])).addActionListener(new ReflectionAction(this, "radioButton_actionPerformed"));
			((JRadioButton)(((Object[])comp)[1])).addActionListener(new ReflectionAction(this, "radioButton_actionPerformed"));
		}
		setToolTipText();
	}
	
	/**
	 * A single JComponent gets the keyword directly; for the radio table and the SLIDER2 or
	 * MIXED_FILE arrays, each member that is a JComponent gets it; other non-component holders get
	 * no tooltip.
	 */
	private void setToolTipText()
	{
		if(comp instanceof JComponent)
			((JComponent)comp).setToolTipText(keyword);
		else if(style == COMPSTYLE_RADIOBUTTON)
		{
			Enumeration e = ((Hashtable)comp).elements();
			Object obj = null;
			while(e.hasMoreElements())
			{
				obj = e.nextElement();
				if(obj instanceof JComponent)
					((JComponent)obj).setToolTipText(keyword);
			}
		}
		else if(style == COMPSTYLE_SLIDER2 || style == COMPSTYLE_MIXED_FILE)
		{
			Object[] comps = (Object[])comp;
			for(int i=0;i<comps.length;i++)
				if(comps[i] instanceof JComponent)
					((JComponent)comps[i]).setToolTipText(keyword);
		}
	}
	
	public String getKeyword()
	{
		return keyword;
	}
	
	void resetValue()
	{
		if(keyword.compareTo(DEBUGKEYWORD) == 0) 
			keyword.compareTo(DEBUGKEYWORD);
		// Only origValue changes here; the component shows the default only after initComponent
		// runs.
		origValue = defaultValue;
	}
	
	public void setValue(Object value) 
	{
		if(keyword.compareTo(DEBUGKEYWORD) == 0) 
			keyword.compareTo(DEBUGKEYWORD);
		origValue = value;
	}
	
	short getStyle()
	{
		return style;
	}
	
	/**
	 * Converts origValue on demand without storing the result; a null origValue gives null for
	 * every type.
	 */
	public Object getOrigValue(int type) 
	{
		switch(type)
		{
			case TYPE_ORIGINAL:
				return origValue;
				
			case TYPE_STRING:
				if(origValue != null)
				{
					if(origValue instanceof String)
						return (String)origValue;
					else
						return origValue.toString();
				}
				break;
				
			case TYPE_INTEGER:
				if(origValue != null)
				{
					if(origValue instanceof Integer)
						return (Integer)origValue;
					else
						try {
							// Parsing goes through the string form, so "12" gives 12, while "abc"
							// prints a message and leaves the method returning null.
							return new Integer((String)getOrigValue(TYPE_STRING));
						} catch (Exception e) {
							System.out.println("the value "+origValue+" for keyword "+keyword+" is not integer");
						}
				}
				break;
				
			case TYPE_BOOLEAN:
				// Booleans are only produced for checkbox items that have a value; otherwise the
				// method returns null.
				if(style != ConfigItem.COMPSTYLE_CHECKBOX || origValue == null)
				{
					System.err.println("It's not checkbox component.");
					break;
				}

				String value = "";
				value = (String)getOrigValue(TYPE_STRING);
				int i = -1;
				// Only text before the first semicolon counts, and it is trimmed only then: "1 ;
				// note" gives TRUE, a lone "1 " gives FALSE, and anything other than "0" or "1"
				// gives FALSE.
				if((i=value.indexOf(";"))!=-1)
				{
					value = value.substring(0,i);
					value = value.trim();
				}
				
				if(value.equalsIgnoreCase("0"))
					return Boolean.FALSE;
				else if(value.equalsIgnoreCase("1"))
					return Boolean.TRUE;
				return Boolean.FALSE;
		}
		
		return null;
	}
	
	/**
	 * Pushes origValue into the component in the form each style expects; the wrapped field types
	 * receive their start value through setInitValue.
	 */
	public void initComponent()
	{
		if(keyword.compareTo(DEBUGKEYWORD) == 0) 
			keyword.compareTo(DEBUGKEYWORD);
		switch(style)
		{
			case COMPSTYLE_OTHER:
			
				break;
			
			case COMPSTYLE_CHECKBOX:
				((JCheckBox)comp).setSelected(((Boolean)getOrigValue(TYPE_BOOLEAN)).booleanValue());
				break;
				
			case COMPSTYLE_COMBOBOX:
			{
				// A missing or unparsable index leaves the current selection untouched.
				Integer index = (Integer)getOrigValue(TYPE_INTEGER);
				if(index != null)
					((JComboBox)comp).setSelectedIndex(index.intValue());
				break;
			}
				
			case COMPSTYLE_DATE_TIME:
				((ConfigDateTimeObject)comp).setInitValue(getOrigValue(TYPE_STRING));
				break;	
				
			case COMPSTYLE_FILE:
				((ConfigFilePathField)comp).setInitValue(getOrigValue(TYPE_STRING));
				break;
				
			case COMPSTYLE_INTERVAL_TIME:
				((ConfigTimeIntervalObject)comp).setInitValue(getOrigValue(TYPE_STRING));
				break;
				
			case COMPSTYLE_MIXED_FILE:
			{
				// MIXED_FILE expects origValue to be a Logical_file: its file name goes to the
				// first field and its page number to the second.
				Object comps[] = (Object[])comp;
				((CharField)comps[0]).setInitValue(((Logical_file)origValue).getFilename());	
				((IntegerRangeField)comps[1]).setInitValue(((Logical_file)origValue).getPagenum());	
			}
			break;
			
			case COMPSTYLE_RADIOBUTTON:
			{
				String str = (String)getOrigValue(TYPE_STRING);
				// The button whose key equals the stored string is selected; if no key matches,
				// every button keeps its current state.
				JRadioButton rb = (JRadioButton)(((Hashtable)comp).get(str));
				if(rb != null)
					rb.setSelected(true);
			}
			break;
			
			case COMPSTYLE_SLIDER:
				// SLIDER origValue is cast to String directly instead of converted; null shows an
				// empty field.
				if(origValue != null)
					((IntegerRangeField)comp).setInitValue((String)origValue);//it's string type
				else
					((IntegerRangeField)comp).setInitValue("");	
				break;
				
			case COMPSTYLE_PASSWORD:
				((CharPasswordField)comp).setText(((String)getOrigValue(TYPE_STRING)));
				break;
				
			case COMPSTYLE_MULTI_FILES:
			{
				JTable tb = (JTable)comp;
				TableModel tm = tb.getModel();
				// Each entry is trimmed and written by index into column 0, so the table model
				// needs at least as many rows as entries.
				if(origValue != null && origValue instanceof String_array)
				{
					String_array sa = (String_array)origValue;
					for(int j=0;j<sa.content.length;j++)
					{
						tm.setValueAt(sa.content[j].trim(), j, 0);
					}
				}
			}
			break;
			
			case COMPSTYLE_CHARFIELD:
				((CharField)comp).setText((String)getOrigValue(TYPE_STRING));
				break;

			case COMPSTYLE_COMBOBOX2:
			{
				Object originalValue = getOrigValue(TYPE_ORIGINAL);
				((JComboBox)comp).setSelectedItem(originalValue);
				// A string value is selected again in upper case, so a stored "abc" can match a
				// list item "ABC".
				if(originalValue instanceof String)
				{
					((JComboBox)comp).setSelectedItem(((String)originalValue).toUpperCase());
				}
				break;
			}
			
			case COMPSTYLE_SLIDER2:
			{
				Object comps[] = (Object[])comp;
				// No value selects the first radio and clears the field; a value selects the
				// second radio and shows it.
				if(origValue == null)
				{
					((JRadioButton)comps[0]).setSelected(true);
					((IntegerRangeField)comps[2]).setInitValue("");
				}
				else
				{
					((JRadioButton)comps[1]).setSelected(true);
					((IntegerRangeField)comps[2]).setInitValue((String)origValue);	
				}
				// setSelected does not fire action events, so the handler is called directly to
				// set the field's enabled state.
				radioButton_actionPerformed(null);
			}
			break; 
			
			case COMPSTYLE_CHARFIELD2:
				// Shows the String_array's display text, or null text when there is no such array.
				if(origValue != null && origValue instanceof String_array)
					((CharField)comp).setText(((String_array)origValue).toDisplay());
				else
					((CharField)comp).setText(null);
				break;
				
			case COMPSTYLE_COMBOBOX3:
				{
					
					Object obj = getOrigValue(TYPE_STRING);
					// The combo box positions match charSetArrayList, so the list index of the
					// upper-cased stored name is the one to select; an unknown name is printed and
					// the selection is left as it is.
					int index = CharSetEncodingPanel.charSetArrayList.indexOf(((String)obj).toUpperCase());
					if(index != -1)
						((JComboBox)comp).setSelectedIndex(index);
					else
						System.out.println("can not find "+obj);
					break;
				}
			case COMPSTYLE_COMBOBOX4:
			{
					
					Object errobj = getOrigValue(TYPE_STRING);
					String errCharSetStr =(String)errobj;
					// The error charset is normalised by parseCharSetString before it is looked up
					// in errCharSetArrayList.
					errCharSetStr = CharSetEncodingPanel.parseCharSetString(errCharSetStr);
					int errindex = CharSetEncodingPanel.errCharSetArrayList.indexOf(errCharSetStr);
					if(errindex != -1)
						((JComboBox)comp).setSelectedIndex(errindex);
					else
						System.out.println("can not find "+errobj);
				break;
			}
				
			default:
				break;
		}
	}
	
	/**
	 * Saves under the bare keyword.
	 */
	public void saveChange(JdmConfig config)
	{
		saveChange(config, null);
	}
	
	/**
	 * Writes the component's current state under prefix+keyword, for example "p." and "rate" give
	 * "p.rate"; a return code other than 0 from insertPara or procDelete is logged.
	 */
	public void saveChange(JdmConfig config, String prefix)
	{
		int i = 0,rc = 0;
		String str = null;
		// Local copy so that the prefix never changes the stored keyword.
		String keyword = this.keyword;
		
		if(prefix != null)
			keyword = prefix + keyword;
		
		System.out.println("saving "+keyword);
		
		switch(style)
		{
			case COMPSTYLE_OTHER:
			
				break;
				
			case COMPSTYLE_CHECKBOX:
				// Stored as "1" or "0", the same form that TYPE_BOOLEAN reads back.
				rc = config.insertPara(keyword,((JCheckBox)comp).isSelected()?"1":"0",4096);
				break;
				
			case COMPSTYLE_COMBOBOX:
				// The selected index is stored as decimal text and read back with TYPE_INTEGER.
				i = ((JComboBox)comp).getSelectedIndex();
				rc = config.insertPara(keyword,Integer.toString(i),4096);
				break;	
				
			case COMPSTYLE_DATE_TIME:
				rc = ((ConfigDateTimeObject)comp).save(config, keyword);
				break;	
				
			case COMPSTYLE_FILE:
				rc = ((ConfigFilePathField)comp).save(config, keyword);
				break;

			case COMPSTYLE_INTERVAL_TIME:
				rc = ((ConfigTimeIntervalObject)comp).save(config, keyword);
				break;
				
			case COMPSTYLE_MIXED_FILE:
			{
				Object comps[] = (Object[])comp;
				String filename = ((CharField)comps[0]).getText().trim();
				String pagenum = ((IntegerRangeField)comps[1]).getStringValue();
				// An empty trimmed name deletes the key; a name with a space is quoted, so "my
				// file.txt" with page 3 is stored as "my file.txt" in quotes followed by " 3".
				if(filename.length() == 0)
					rc = config.procDelete(keyword,0);
				else
				{
					if(filename.indexOf(' ') > 0)
						str = "\""+filename+"\"";
					else
						str = filename;
					// The page is appended only when the range field returns a value.
					if(pagenum != null)
						str += " "+pagenum;	
					rc = config.insertPara(keyword,str,4096);
				}	
			}
			break;
			
			case COMPSTYLE_RADIOBUTTON:
			{
				// The first selected button found decides the save; the "others" key deletes the
				// entry, and if no button is selected nothing is written and rc stays 0.
				Enumeration e = ((Hashtable)comp).keys();
				JRadioButton rb = null;
				while(e.hasMoreElements())
				{
					str = (String)e.nextElement();
					rb = (JRadioButton)(((Hashtable)comp).get(str));
					if(rb.isSelected())
					{
						if(str.compareTo("others") == 0)
							rc = config.procDelete(keyword,0);
						else
							rc = config.insertPara(keyword,str,4096);
						break;
					}
				}
			}
			break;
			
			case COMPSTYLE_SLIDER:
				// A null field value deletes the key.
				str = ((IntegerRangeField)comp).getStringValue();
				if(str == null)
					rc = config.procDelete(keyword,0);
				else 
					rc = config.insertPara(keyword,str,4096);
				break;
				
			case COMPSTYLE_PASSWORD:
				// An empty password deletes the key.
				str = ((CharPasswordField)comp).getValue().toString();
				if(str == null || str.length() == 0)
					rc = config.procDelete(keyword,0);
				else
					rc = config.insertPara(keyword,str,4096);
				break;
				
			case COMPSTYLE_MULTI_FILES:
			{
				JTable tb = (JTable)comp;
				TableModel tm = tb.getModel();
				// An empty table deletes the key; otherwise column 0 of every row is stored as one
				// String_array.
				if(tm.getRowCount() <= 0)
					rc = config.procDelete(keyword,0);
				else
				{
					String inc_filetype_array[] = new String[tm.getRowCount()];
				 	for(i=0;i<inc_filetype_array.length;i++)
				 		inc_filetype_array[i] = (String)tm.getValueAt(i,0);
				 	String_array sa2 = new String_array(inc_filetype_array);
				 	
					rc = config.insertPara(keyword,sa2,53504);
				}
			}
				break;
				
			case COMPSTYLE_CHARFIELD:
				// Null or empty text deletes the key.
				str = ((CharField)comp).getText();
				if(str == null || str.length() == 0)
					rc = config.procDelete(keyword,0);
				else
					rc = config.insertPara(keyword,str,4096);
				break;
				
			case COMPSTYLE_COMBOBOX2:
				rc = config.insertPara(keyword,((JComboBox)comp).getSelectedItem().toString(),4096);
				break;
			
			case COMPSTYLE_SLIDER2:
			{
				Object comps[] = (Object[])comp;
				// Choosing the no-value radio deletes the key, and so does choosing the value
				// radio while the field is empty.
				if(((JRadioButton)comps[0]).isSelected())
					rc = config.procDelete(keyword,0);
				else
				{
					str = ((IntegerRangeField)comps[2]).getStringValue();
					if(str == null)
						rc = config.procDelete(keyword,0);
					else
						rc = config.insertPara(keyword,str,4096);
				}
			}
			break; 
			
			// CHARFIELD2 values are never written.
			case COMPSTYLE_CHARFIELD2:
			break;
							
			case COMPSTYLE_COMBOBOX3:
			{
				int objSelectedIndex = ((JComboBox)comp).getSelectedIndex();
				String selectItem = (String)CharSetEncodingPanel.charSetArrayList.get(objSelectedIndex);
				// The first list entry is treated as the default: choosing it deletes the key, and
				// any other entry is stored by name.
				if(selectItem.equalsIgnoreCase((String)CharSetEncodingPanel.charSetArrayList.get(0)))
					rc=config.procDelete(keyword,0);
				else
				{
					rc = config.insertPara(keyword,selectItem,4096);
				}
				break;
			}
			
			case COMPSTYLE_COMBOBOX4:
			{
				int errobjSelectedIndex = ((JComboBox)comp).getSelectedIndex();
				String errselectItem = (String)CharSetEncodingPanel.errCharSetArrayList.get(errobjSelectedIndex);
				// The same rule applies to the error charset list: entry 0 deletes the key and any
				// other entry is stored.
				if(errselectItem.equalsIgnoreCase((String)CharSetEncodingPanel.errCharSetArrayList.get(0)))
					rc=config.procDelete(keyword,0);
				else
				{
					rc = config.insertPara(keyword,errselectItem,4096);
				}
				break;
			}
				
		}
		
		// Branches that write nothing leave rc at 0, so they are never logged.
		if(rc != 0)
			System.out.println("fail to update "+keyword);
	}
	
	/**
	 * Reports whether the component differs from origValue; the date, file and interval styles
	 * defer to the wrapped field's own isChanged.
	 */
	public boolean isChanged()
	{
		boolean isChanged = false;
		
		if(keyword.compareTo(DEBUGKEYWORD) == 0) 
			keyword.compareTo(DEBUGKEYWORD);
		
		switch(style)
		{
			case COMPSTYLE_OTHER:
			
				break;
				
			case COMPSTYLE_CHECKBOX:
				isChanged = ((JCheckBox)comp).isSelected() != ((Boolean)getOrigValue(TYPE_BOOLEAN)).booleanValue();
				break;
			
			case COMPSTYLE_COMBOBOX:
			{
				// A disabled combo box always counts as unchanged.
				if(!((JComboBox)comp).isEnabled())
				{
					isChanged = false;
					break;
				}
				
				// An absent or unparsable original index leaves the result false.
				Integer BigI = (Integer)getOrigValue(TYPE_INTEGER);
				if(BigI != null)
					isChanged = ((JComboBox)comp).getSelectedIndex() != BigI.intValue();
				break;
			}
			
			case COMPSTYLE_DATE_TIME:
				isChanged = ((ConfigDateTimeObject)comp).isChanged();
				break;	
				
			case COMPSTYLE_FILE:
				isChanged = ((ConfigFilePathField)comp).isChanged();
				break;
				
			case COMPSTYLE_INTERVAL_TIME:
				isChanged = ((ConfigTimeIntervalObject)comp).isChanged();
				break;	
				
			case COMPSTYLE_MIXED_FILE:
			{
				Object comps[] = (Object[])comp;
				// A change in the file name is enough; the page field is checked only when the
				// name is unchanged.
				if(isChanged = ((CharField)comps[0]).isChanged())
					break;
				isChanged = ((IntegerRangeField)comps[1]).isChanged();	
			}
			break;
			
			case COMPSTYLE_RADIOBUTTON:
			{
				String str = (String)getOrigValue(TYPE_STRING);
				// The button for the stored value is checked, or the "others" button when no key
				// matches; for example, a stored "x" with no "x" key is compared against "others".
				JRadioButton rb = (JRadioButton)(((Hashtable)comp).get(str));
				if(rb == null)
					rb = (JRadioButton)(((Hashtable)comp).get("others"));
				if(rb != null)
					isChanged = !rb.isSelected();
			}
			break;
			
			case COMPSTYLE_SLIDER:
				isChanged = ((IntegerRangeField)comp).isChanged();
				break;
			
			case COMPSTYLE_PASSWORD:
			{
				String tempO = ((CharPasswordField)comp).getValue().toString();
				String tempT = (String)getOrigValue(TYPE_STRING);
				// The item counts as changed when exactly one side is null or both differ; when
				// both are null it counts as unchanged.
				if(tempO != null && tempT != null && tempO.compareTo(tempT) != 0 || 
					tempO != null && tempT == null || 
					tempO == null && tempT != null)
				isChanged = true;
				break;
			}
				
			case COMPSTYLE_MULTI_FILES:
			{
				JTable tb = (JTable)comp;
			 	TableModel tm = tb.getModel();
			 	if(origValue != null && origValue instanceof String_array)
			 	{
					String_array sa = (String_array)origValue;
					// A different row count counts as a change; otherwise the rows are compared
					// in order.
					isChanged = tm.getRowCount() != sa.content.length;
					for(int j=0;!isChanged && j<sa.content.length;j++)
					{
						if(sa.content[j].compareTo((String)(tm.getValueAt(j, 0))) != 0)
						{	
							isChanged = true;
							break;
						}
					}
				}
			}
			break;
			
			case COMPSTYLE_CHARFIELD:
			{
				String tempO = ((CharField)comp).getText();
				String tempT = (String)getOrigValue(TYPE_STRING);
				// If the text is null while the loaded value is not, compareTo throws.
				if(tempO != null && (tempT == null || tempO.compareTo(tempT) != 0) || 
					tempT != null && tempT.compareTo(tempO) != 0)
				isChanged = true;
				break;
			}
				
			case COMPSTYLE_COMBOBOX2:
			{
				Object OTmpItem = ((JComboBox)comp).getSelectedItem();
				Object OTmpOrinal = getOrigValue(TYPE_ORIGINAL);
				// For String items, equals is replaced by a case-insensitive compare, in line with
				// the upper-casing done in initComponent.
				isChanged = !OTmpItem.equals(OTmpOrinal);
				if(OTmpItem instanceof String)
					isChanged = !((String)OTmpItem).equalsIgnoreCase((String)OTmpOrinal);
				break;
			}
				
			case COMPSTYLE_SLIDER2:
			{
				Object comps[] = (Object[])comp;
				// With no stored value the item counts as changed unless the first radio is
				// selected; with a value, the second radio must be selected and the field's own
				// isChanged then decides.
				if(origValue == null)
					isChanged = !((JRadioButton)comps[0]).isSelected();
				else
				{
					isChanged = !((JRadioButton)comps[1]).isSelected();
					if(isChanged)
						break;
					isChanged = ((IntegerRangeField)comps[2]).isChanged();
				}	
			}
			break; 
			
			case COMPSTYLE_CHARFIELD2:
			 	String ttt="";
				// Without a String_array, any text in the field counts as a change; otherwise the
				// display text must match the field text exactly.
				if(origValue != null && origValue instanceof String_array)
			 		ttt = ((String_array)origValue).toDisplay();
			 	else
			 	{
			 		ttt = ((CharField)comp).getText();
			 		isChanged = ttt.length() > 0;
			 		break;
			 	}
			 		
			 	String uuu = ((CharField)comp).getText();
			 	if (ttt.compareTo(uuu) != 0)
			 		isChanged = true;
				break;
								
			case COMPSTYLE_COMBOBOX3:
				{
					Object selectedOrinal = getOrigValue(TYPE_STRING);
					int selectedOrinalIndex = CharSetEncodingPanel.charSetArrayList.indexOf(((String)selectedOrinal).toUpperCase());
					int selectedNowIndex = ((JComboBox)comp).getSelectedIndex();
					// An original name that cannot be found is printed and reported as unchanged.
					if(selectedOrinalIndex != -1)
						isChanged = selectedOrinalIndex != selectedNowIndex;
					else
						System.out.println("can not find "+selectedOrinal);
					break;
			   }
				case COMPSTYLE_COMBOBOX4:
			   	{
					Object errselectedOrinal = getOrigValue(TYPE_STRING);
					String errselectedOrinalStr = (String)errselectedOrinal;
					errselectedOrinalStr=CharSetEncodingPanel.parseCharSetString(errselectedOrinalStr);
					int errselectedOrinalIndex = CharSetEncodingPanel.errCharSetArrayList.indexOf(errselectedOrinalStr);
					int errselectedNowIndex = ((JComboBox)comp).getSelectedIndex();
					if(errselectedOrinalIndex != -1)
				    	isChanged = errselectedOrinalIndex != errselectedNowIndex;
					else
						System.out.println("can not find "+errselectedOrinal);
					break;
			  	}
		}
		return isChanged;
	}
	
	/**
	 * The event is not read, which lets initComponent call this with null.
	 */
	public void radioButton_actionPerformed(ActionEvent e) 
	{
		JRadioButton radioButton = (JRadioButton)(((Object[])comp)[1]);
		IntegerRangeField textField = (IntegerRangeField)(((Object[])comp)[2]);
		textField.setEnabled(radioButton.isSelected());
    }
    
	/**
	 * Returns the component's current value as text, in the same form saveChange stores for most
	 * styles; MIXED_FILE, PASSWORD, MULTI_FILES, SLIDER2 and OTHER fall through to the message and
	 * return null.
	 */
	public String getStringValue()
	{
		if(keyword.compareTo(DEBUGKEYWORD) == 0) 
			keyword.compareTo(DEBUGKEYWORD);
		
		switch(style)
		{
			case COMPSTYLE_OTHER:
				break;
				
			case COMPSTYLE_CHECKBOX:
				return ((JCheckBox)comp).isSelected()?"1":"0";
				
			case COMPSTYLE_COMBOBOX:
				return Integer.toString(((JComboBox)comp).getSelectedIndex());
				
			case COMPSTYLE_DATE_TIME:
				return ((ConfigDateTimeObject)comp).getDateTimeText();
				
			case COMPSTYLE_FILE:
				return ((ConfigFilePathField)comp).getText();

			case COMPSTYLE_INTERVAL_TIME:
				return ((ConfigTimeIntervalObject)comp).getValue();
			
			case COMPSTYLE_RADIOBUTTON:
			{
				Enumeration e = ((Hashtable)comp).keys();
				JRadioButton rb = null;
				String str = null;
				// Returns the first selected key other than "others"; if only "others" is selected
				// or nothing is selected, the loop runs out and returns null.
				while(true)
				{
					if(!e.hasMoreElements())
					{
						System.err.println("something wrong!");
						return null;
					}
						
					str = (String)e.nextElement();
					rb = (JRadioButton)(((Hashtable)comp).get(str));
					if(rb.isSelected() && str.compareTo("others") != 0)
					{
						return str;
					}
				}
			}
				
			case COMPSTYLE_SLIDER:
				return ((IntegerRangeField)comp).getStringValue();
			
			case COMPSTYLE_CHARFIELD:
				return ((CharField)comp).getText();
				
			case COMPSTYLE_COMBOBOX2:
				return ((JComboBox)comp).getSelectedItem().toString();
				
			case COMPSTYLE_CHARFIELD2:
				return ((CharField)comp).getText();
							
			case COMPSTYLE_COMBOBOX3:
			{
				int selectedIndex = ((JComboBox)comp).getSelectedIndex();
				// Combo box index i maps to charSetArrayList entry i.
				String charSetEncoding= (String)CharSetEncodingPanel.charSetArrayList.get(selectedIndex);
				return charSetEncoding;
			}  
			
			case COMPSTYLE_COMBOBOX4:
			{
				int errselectedIndex =( (JComboBox)comp).getSelectedIndex();
				String errcharSetEncoding = (String)CharSetEncodingPanel.errCharSetArrayList.get(errselectedIndex);
				return errcharSetEncoding;
			}
		}
		
		System.err.println("something wrong!");
		return null;
	}
}

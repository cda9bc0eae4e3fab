/*
 * Help button whose constructor takes res and broker from SmFrame.frame, otherwise from
 * DbFrame.frame. With neither, it returns early, leaving a sized button with no text or action.
 * With no broker it is labelled but disabled.
 */
package ElreMex;

import dalravia.DbFrame;

import zenvedex.comp.DbaButton;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;

import javax.help.CSH;
import javax.help.DefaultHelpBroker;

/**
 * Help button that takes its resources and help broker from SmFrame,
 * or from DbFrame when no SmFrame exists.
 */
public class SmHelpButton extends DbaButton
{
   private DBAResourceBundle res = null;
   private DefaultHelpBroker broker = null; 

   public SmHelpButton(Dimension d)
   {
      super(d);

      if( SmFrame.frame != null )
      {
         res = SmFrame.frame.res;
         broker = SmFrame.frame.mainHB;
      }
      else if ( DbFrame.frame != null ) 
      {
         res = DbFrame.frame.res;
         broker = DbFrame.frame.mainHB;
      }
      else 
      {
         // Without a frame there is no bundle to read the label from, so setup stops here.
         return;
      }
      
      setText(res.getString("Help"));
      setMnemonic('H');
      setToolTipText(res.getString("Help"));
      setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/help.gif"));

      if (broker == null)
      {
         setEnabled(false);
      }
      else
      {
      	 // CSH.DisplayHelpFromSource shows the help ID attached to the clicked component, so the
      	 // button is useful only once an ID is set on it.
      	 super.addActionListener(new CSH.DisplayHelpFromSource(broker));
      }   
   }   // end ctor 

   public SmHelpButton()
   {
      this(new Dimension(80, 20));
   }   // end ctor
}   // end class

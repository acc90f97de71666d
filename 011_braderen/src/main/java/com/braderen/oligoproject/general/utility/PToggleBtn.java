package com.braderen.oligoproject.general.utility;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * A tool bar button with three states, each shown by its own icon: 0 all on, 1 all off, 2 some
 * on. A click moves it to the next state: from "all on" to "all off", otherwise to "all on".
 */
public class PToggleBtn extends JToggleButton
{
    private Icon[] itsImageArr;

    private int itsState = 0;

    public PToggleBtn(String theText)
    {
        super(theText);
    }

    /**
     * Sets the icons of the states 0, 1 and 2.
     */
    public void setImageArr(Icon[] theImageArr)
    {
        itsImageArr = theImageArr;
        setState(itsState);
    }

    public void setState(int theState)
    {
        itsState = theState;
        // A state outside the icon array keeps the current icon.
        if(itsImageArr != null && theState >= 0 && theState < itsImageArr.length)
        {
            setIcon(itsImageArr[theState]);
        }
        // The button is selected only in state 1 (all off). States 0 and 2 show as unselected.
        setSelected(theState == 1);
    }

    /**
     * Returns the state the next click moves the button to.
     */
    public int getNextState()
    {
        // State 2 (some on) also goes to 0 (all on), just like state 1.
        return itsState == 0 ? 1 : 0;
    }

    /**
     * Moves the button to its next state.
     */
    public void updateState()
    {
        setState(getNextState());
    }
}

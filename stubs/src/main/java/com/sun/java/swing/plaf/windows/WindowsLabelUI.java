package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Stand-in for the Windows look and feel's label UI, which only Windows JDKs ship. It is the plain
 * BasicLabelUI, so a label set to it paints as a basic label on any system.
 */
public class WindowsLabelUI extends BasicLabelUI
{
}

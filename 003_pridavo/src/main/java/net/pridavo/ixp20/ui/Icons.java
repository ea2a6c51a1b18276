/*
 * Holds the program's icons as static fields, each made by AppletStart.createImageIcon from a file
 * name when the class is initialised, so the first use of any one icon loads all of them at once.
 */
package net.pridavo.ixp20.ui;

import javax.swing.ImageIcon;

/**
 * The program's icons, loaded once from /net/pridavo/icons/ixp20/ on the class path.
 */
public class Icons {

	/**
	 * The fields are made in the order written; about.png and abouta.png form a pair, as do
	 * ixp20/ixp20a and splash/splasha further down.
	 */
	public static ImageIcon icoAbout = AppletStart.createImageIcon("about.png");
	public static ImageIcon icoAboutA = AppletStart.createImageIcon("abouta.png");
	public static ImageIcon icoAccessGroups = AppletStart.createImageIcon("accessgroups.png");
	public static ImageIcon icoAdd = AppletStart.createImageIcon("add.png");
	public static ImageIcon icoAdvanced = AppletStart.createImageIcon("advanced.png");
	public static ImageIcon icoAutoID = AppletStart.createImageIcon("autoid.png");
	public static ImageIcon icoBack = AppletStart.createImageIcon("back.png");
	public static ImageIcon icoCalendar = AppletStart.createImageIcon("calendar.png");
	/**
	 * The small calendar is the one PnlReportFilter puts on its start and end date buttons, drawn
	 * with no margin and no filled content area.
	 */
	public static ImageIcon icoCalendarSmall = AppletStart.createImageIcon("calendarsmall.png");
	public static ImageIcon icoController = AppletStart.createImageIcon("controller.png");
	public static ImageIcon icoDMP = AppletStart.createImageIcon("dmp.png");
	public static ImageIcon icoDMPGr = AppletStart.createImageIcon("dmpgr.png");
	/**
	 * Delete comes in a normal and a small size, like the calendar.
	 */
	public static ImageIcon icoDelete = AppletStart.createImageIcon("delete.png");
	public static ImageIcon icoDeleteSmall = AppletStart.createImageIcon("deletesmall.png");
	public static ImageIcon icoDoors = AppletStart.createImageIcon("doors.png");
	public static ImageIcon icoEdit = AppletStart.createImageIcon("edit.png");
	public static ImageIcon icoEthernet = AppletStart.createImageIcon("ethernet.png");
	public static ImageIcon icoHelp = AppletStart.createImageIcon("help.png");
	public static ImageIcon icoHolidays = AppletStart.createImageIcon("holidays.png");
	public static ImageIcon icoHome = AppletStart.createImageIcon("home.png");
	public static ImageIcon icoIXP20 = AppletStart.createImageIcon("ixp20.png");
	public static ImageIcon icoIXP20A = AppletStart.createImageIcon("ixp20a.png");
	public static ImageIcon icoPlay = AppletStart.createImageIcon("play.png");
	public static ImageIcon icoReadTag = AppletStart.createImageIcon("readtag.png");
	public static ImageIcon icoReasonCodes = AppletStart.createImageIcon("reasoncodes.png");
	public static ImageIcon icoReplace = AppletStart.createImageIcon("replace.png");
	/**
	 * One icon for each of four report kinds, next to the general reports icon.
	 */
	public static ImageIcon icoReportAccess = AppletStart.createImageIcon("reportaccess.png");
	public static ImageIcon icoReportAlarm = AppletStart.createImageIcon("reportalarm.png");
	public static ImageIcon icoReportAudit = AppletStart.createImageIcon("reportaudit.png");
	public static ImageIcon icoReportHoursWorked = AppletStart.createImageIcon("reporthoursworked.png");
	public static ImageIcon icoReports = AppletStart.createImageIcon("reports.png");
	public static ImageIcon icoSecurity = AppletStart.createImageIcon("security.png");
	public static ImageIcon icoSplash = AppletStart.createImageIcon("splash.png");
	public static ImageIcon icoSplashA = AppletStart.createImageIcon("splasha.png");
	public static ImageIcon icoStopReading = AppletStart.createImageIcon("stopreading.png");
	public static ImageIcon icoSynch = AppletStart.createImageIcon("synch.png");
	public static ImageIcon icoSystem = AppletStart.createImageIcon("system.png");
	public static ImageIcon icoSystemRestore = AppletStart.createImageIcon("systemrestore.png");
	public static ImageIcon icoTViewer = AppletStart.createImageIcon("tviewer.png");
	/**
	 * Icons for tagholders: adding one, adding a batch, the template and the tagholder list.
	 */
	public static ImageIcon icoTagholderAdd = AppletStart.createImageIcon("tagholderadd.png");
	public static ImageIcon icoTagholderAddBatch = AppletStart.createImageIcon("tagholderaddbatch.png");
	public static ImageIcon icoTagholderTemplate = AppletStart.createImageIcon("tagholdertemplate.png");
	public static ImageIcon icoTagholders = AppletStart.createImageIcon("tagholders.png");
	public static ImageIcon icoTick = AppletStart.createImageIcon("tick.png");
	public static ImageIcon icoUdp = AppletStart.createImageIcon("udp.png");
}

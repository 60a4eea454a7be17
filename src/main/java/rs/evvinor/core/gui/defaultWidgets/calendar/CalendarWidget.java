/*
 * Dashboard widget with a browsable month calendar whose chosen day becomes the program's working
 * date. When the month view fires an action, the selected date is first checked against the system
 * limit in PzDateUtility. A refused date only shows an error giving the limit in days. An accepted
 * date is stored as a java.sql.Date and confirmed in a message that uses the shared date format.
 */
package rs.evvinor.core.gui.defaultWidgets.calendar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Locale;

import org.jdesktop.swingx.JXMonthView;

import rs.evvinor.core.format.PzFormatFactory;
import rs.evvinor.swing.PzWidget;
import rs.evvinor.swing.util.PzSwingUtility;
import rs.evvinor.util.PzDateUtility;

public class CalendarWidget extends PzWidget {

    private static final long serialVersionUID = 4551238459987683467L;
    public static final String ID = "CALENDARWIDGET";
    private JXMonthView mw;

    public CalendarWidget() {

        initGUI();
        setID(ID);
        setTitle("Kalendar");
        setDefaultLocation(new Location(2, 2, 1, 1));
    }

    private void initGUI() {

        mw = new JXMonthView();
        this.setLayout(new BorderLayout());
        mw.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {
                Date d = mw.getSelectionDate();
                if (!PzDateUtility.isDateAlowed(d)) {
                    PzSwingUtility.showErrorMessage(CalendarWidget.this,
                            "Nije vam dozvoljeno da radite sa izabranim datumom jer je u sistemu definisan limit od " + PzDateUtility.getDateLimit() + " dana.");
                    return;
                }
                // The java.sql.Date keeps the full millisecond value of the selection, including
                // the time of day.
                PzDateUtility.setCurrentDate(new java.sql.Date(d.getTime()));
                PzSwingUtility.showInformationMessage(CalendarWidget.this, "Radni datum je postavljen na " + PzFormatFactory.getDateFormat().format(d));
            }
        });
        mw.setTraversable(true);
        // Month and weekday names are shown in Serbian whatever the LOCALE parameter says.
        mw.setLocale(new Locale("sr"));
        add(mw, BorderLayout.CENTER);
    }
}

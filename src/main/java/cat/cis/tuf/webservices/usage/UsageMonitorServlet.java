package cat.cis.tuf.webservices.usage;

import cat.cis.tuf.sys.common.histogram.TimeBasedHistogram;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Usage monitor
 * To monitor usage, configure as follows in TUF AXIS web.xml:
<pre>
    <servlet>
        <servlet-name>UsageMonitorServlet</servlet-name>
        <display-name>Usage Monitor Servlet</display-name>
        <description>Tomcat servlet to display usage stats of TUF Webservices AXIS Handlers</description>
        <servlet-class>cat.cis.tuf.webservices.usage.UsageMonitorServlet</servlet-class>
    </servlet>

    <servlet-mapping>
        <servlet-name>UsageMonitorServlet</servlet-name>
        <url-pattern>/Usage</url-pattern>
    </servlet-mapping>
</pre>
Then access using, for example:
http://localhost:8080/tufwebservices/Usage
The response can be filtered by service:operation prefix by appending a query string:
http://localhost:8080/tufwebservices/Usage?FILTER=service:operation
 */
public class UsageMonitorServlet extends HttpServlet {
    /**
     * Will display usage statistics
     * 
     * @param request 
     * @param response 
     * @exception ServletException 
     * @exception IOException 
     */
    protected void doGet(HttpServletRequest request,
        HttpServletResponse response) throws ServletException, IOException {
        // Only GET is handled. The filter form submits with method get, so applying a filter comes
        // back through this same path.
        displayStats(request, response);
    }

    /**
     * Set the response content type and display statistics.
     * 
     * @param request 
     * @param response 
     * @exception IOException 
     */
    private void displayStats(HttpServletRequest request,
        HttpServletResponse response) throws IOException {
        // Allow filtering.
        String filter = request.getParameter("FILTER");
        // A missing FILTER becomes the empty string. Every key starts with "", so all rows are
        // shown.
        if (filter == null) {
            filter = "";
        }
        // Set headers
        PrintWriter out = response.getWriter();
        response.setContentType("text/html");
        out.println("<HTML><HEAD><TITLE>TUF Web Service Usage Monitor "
                    + "Servlet</TITLE></HEAD>");
        out.println("<BODY>");
        out
            .println("<P align=\"center\"><B><FONT size=\"+2\">TUF Web Service Usage "
                     + "Monitor</FONT></B></P>");
        // Uses formatDate, so the time is in the server's default locale and time zone.
        out.println("<B>Current Date: </B>"
                    + formatDate(System.currentTimeMillis()));
        displayFilterForm(out, filter);
        out.println("<P>" + "<h2>Web Service Usage Statistics</h2>");
        dumpStats(out, "Service:Operation", filter);
        // This is a sorted copy taken under UsageStats' lock, so faults recorded while the page is
        // written do not disturb the loop below.
        Collection faultDetailStatKeys = UsageStats.getInstance().getFaultDetailStatKeys();
        dumpFaultStats(out, faultDetailStatKeys, filter);
        out.println("</BODY>");
        out.println("</HTML>");
        // Flushing and closing the writer completes the response, so nothing may be written after
        // this point.
        out.flush();
        out.close();
    }

    /**
     * Will dump visual representation of the fault detail stats to the supplied PrintWriter.
     * 
     * @param out PrintWriter to which this method will write the string.
     * @param c Collection containing the fault detail stat keys (stats are
     *        provided in the iteration order of this collection).
     * @param filter Prefix used to filter on service:operation key.
     */
    private void dumpFaultStats(PrintWriter out, Collection c,
        String filter) {
        // If no fault has been recorded yet, the fault heading is left out entirely rather than
        // shown over nothing.
        if (c == null || c.size() <= 0) {
            return;
        }
        out.println("<P>" + "<h2>Web Service Fault Statistics</h2>");
        for (Iterator it = c.iterator(); it.hasNext();) {
            String key = (String)it.next();
            // This is the same prefix filter as the usage table, so choosing an operation also
            // narrows the fault sections.
            if (key.startsWith(filter)) {
                out.println("<P>" + "<h3>Service:Operation=" + escapeHtml(key) + "</h2>");
                // The key came from the detail table's own key set, and entries are never removed
                // from it, so a ServiceStats exists for it.
                dumpStats(out, key, UsageStats.getInstance().getFaultDetailStats(key));
            }
        }
    }

    /**
     * Will display filter form.
     * 
     * @param out 
     * @param filter 
     */
    private void displayFilterForm(PrintWriter out, String filter) {
        out.println("<P><B>Filter:</B>");
        out.println("<form name='input' method='get'>");
        out.println("<select name='FILTER'>");
        // The blank option is listed first. It stands for the empty filter, which shows every row,
        // and it is marked when no filter was given.
        displayOption(out, "", filter);
        for (Iterator it = getStatNames().iterator(); it.hasNext();) {
            displayOption(out, (String)it.next(), filter);
        }
        out.println("</select>");
        out.println("<input type='submit' value='Apply'>");
        out.println("</form>");
    }

    /**
     * Generate web page code to display a selection option for the filter.
     * 
     * @param out 
     * @param option 
     * @param filter 
     */
    private void displayOption(PrintWriter out, String option, String filter) {
        // The value attribute is single-quoted, so escapeHtml's encoding of apostrophes keeps a
        // key containing ' from ending it early.
        out.print("<option value='" + escapeHtml(option) + "'");
        // Only an exact match is marked selected. A prefix typed into the URL that is not a full
        // key leaves no option marked.
        if (option.equals(filter))
            out.print(" selected");
        out.println(">" + escapeHtml(option));
    }

    /**
     * Get the names of the histogram types.
     * 
     * @return Java collection.
     */
    private Collection getStatNames() {
        // The TreeSet sorts the names and merges a key present in both usage and fault stats into
        // one entry.
        TreeSet ts = new TreeSet();
        ts.addAll(UsageStats.getInstance().getStats().getHistoKeys());
        ts.addAll(UsageStats.getInstance().getFaultStats().getHistoKeys());
        return ts;
    }

    /**
     * Writes a visual representation of the service usage statistics to the supplied PrintWriter.
     *
     * @param out PrintWriter to which the string should be written.
     * @param col0Heading Header caption for the first column.
     * @param stats Service statistics.
     */
    private void dumpStats(PrintWriter out, String col0Heading,
        ServiceStats stats) {
        // This overload is used for the fault detail tables. It writes one row per fault type, and
        // each cell holds a single count with no red fault line.
        out.println("<table border>");
        out.println("<tr><th>" + escapeHtml(col0Heading) + "</th>"
                    + "<th>Last 10 minutes</th>" + "<th>Last 30 minutes</th>"
                    + "<th>Last hour</th>" + "<th>Last 8 hours</th>"
                    + "<th>Last 24 hours</th>"
                    + "<th>Average per hour</th>" + "<th>Total</th>"
                    + "<th width='15%'>Since</th>" + "</tr>");
        // Rows follow the iteration order of this ServiceStats' histogram keys.
        for (Iterator it = stats.getHistoKeys().iterator(); it.hasNext();) {
            String key = (String)it.next();
            TimeBasedHistogram histo = stats.getHisto(key);
            dumpStat(out, key, histo);
        }
        out.println("</table>");
    }

    /**
     * Will dump a table of usage and fault stats to the supplied PrintWriter.
     * 
     * @param out PrintWriter to which the stats is written.
     * @param col0Heading Header caption for the first column.
     * @param filter Prefix used to filter on service:operation key - only keys that start with
     *        this prefix will show.
     */
    private void dumpStats(PrintWriter out, String col0Heading, String filter) {
        out.println("<table width='100%' border>");
        out.println("<tr><th>" + col0Heading + "</th>"
                    + "<th>Last 10 minutes</th>" + "<th>Last 30 minutes</th>"
                    + "<th>Last hour</th>" + "<th>Last 8 hours</th>"
                    + "<th>Last 24 hours</th>"
                    + "<th>Average per hour</th>" + "<th>Total</th>"
                    + "<th width='15%'>Since</th>" + "</tr>");
        // Names come from both usage and fault stats, so an operation that has only faulted still
        // gets a row. The histogram it lacks is null, and the code below shows it as zeros.
        for (Iterator it = getStatNames().iterator(); it.hasNext();) {
            String key = (String)it.next();
            if (key.startsWith(filter)) {
                TimeBasedHistogram histo = UsageStats
                    .getInstance().getStats().getHisto(key);
                TimeBasedHistogram faultHisto = UsageStats
                    .getInstance().getFaultStats().getHisto(key);
                dumpStat(out, key, histo, faultHisto);
            }
        }
        out.println("</table>");
    }

    /**
     * Will dump usage statistics for the supplied Histograms to the supplied PrintWriter.
     * The format is a single row containing the statType followed by a table of the values
     * of the stats across a range of values - last 10 minutes, 30 minutes, hour, 8 hours and
     * 24 hours.
     * 
     * @param out PrintWriter to which the stats are written.
     * @param statType Key used to access statistics.
     * @param stat TimeBasedHistogram containing the usage statistics.
     */
    private void dumpStat(PrintWriter out, String statType,
        TimeBasedHistogram stat) {
        out.println("<tr><td>" + escapeHtml(statType) + "</td>");
        // Windows are in milliseconds, from 10 * 60 * 1000 = 600,000 up to 24 * 60 * 60 * 1000 =
        // 86,400,000. The largest still fits in an int before being widened to long.
        dumpStat(out, stat, 10 * 60 * 1000);
        dumpStat(out, stat, 30 * 60 * 1000);
        dumpStat(out, stat, 60 * 60 * 1000);
        dumpStat(out, stat, 8 * 60 * 60 * 1000);
        dumpStat(out, stat, 24 * 60 * 60 * 1000);
        double average = 0;
        long total = 0;
        long inception = 0;
        // With no histogram the row shows zeros, and an inception of 0 formats as the epoch date.
        if (stat != null) {
            // The argument 3600 goes with the "Average per hour" column.
            average = stat.calcAverage(3600);
            total = stat.getTotal();
            inception = stat.getInception();
        }
        dumpStat(out, formatDouble(average));
        dumpStat(out, Long.toString(total));
        dumpStat(out, formatDate(inception));
        out.println("</tr>");
    }

    /**
     * Will dump fault statistics for the supplied Histograms to the supplied PrintWriter.
     * The format is a single row containing the statType followed by a table of the values
     * of the stats across a range of values - last 10 minutes, 30 minutes, hour, 8 hours and
     * 24 hours.
     * 
     * @param out PrintWriter to which the stats are written.
     * @param statType Key used to access statistics.
     * @param stat TimeBasedHistogram containing the usage statistics.
     * @param faultStat TimeBasedHistogram containing the fault statistics.
     */
    private void dumpStat(PrintWriter out, String statType,
        TimeBasedHistogram stat, TimeBasedHistogram faultStat) {
        out.println("<tr><td>" + escapeHtml(statType) + "</td>");
        // Each window cell shows the request count above the fault count for the same window.
        dumpStat(out, stat, faultStat, 10 * 60 * 1000);
        dumpStat(out, stat, faultStat, 30 * 60 * 1000);
        dumpStat(out, stat, faultStat, 60 * 60 * 1000);
        dumpStat(out, stat, faultStat, 8 * 60 * 60 * 1000);
        dumpStat(out, stat, faultStat, 24 * 60 * 60 * 1000);
        double average = 0;
        long total = 0;
        long inception = 0;
        if (stat != null) {
            average = stat.calcAverage(3600);
            total = stat.getTotal();
            inception = stat.getInception();
        }
        double faultAverage = 0;
        long faultTotal = 0;
        long faultInception = 0;
        // The fault histogram is checked separately because a key may exist in only one of the two
        // sets.
        if (faultStat != null) {
            faultAverage = faultStat.calcAverage(3600);
            faultTotal = faultStat.getTotal();
            faultInception = faultStat.getInception();
        }
        dumpStat(out, formatDouble(average), formatDouble(faultAverage));
        dumpStat(out, Long.toString(total), Long.toString(faultTotal));
        // The width of 15 matches the width='15%' on the Since header.
        dumpStat(out, formatDate(inception), formatDate(faultInception), 15);
        out.println("</tr>");
    }

    /**
     * Will dump one cell of a row of statistics to the supplied PrintWriter.
     * This method supplies just one column value in the row by reading
     * a value from the TimeBasedHistogram for a period of time between the 
     * inception of the Histogram and the current system time.
     * 
     * @param out PrintWriter to which the stat should be written.
     * @param stat TimeBasedHistogram containing the stats.
     * @param faultStat TimeBasedHistogram containing the fault stats.
     * @param duration Duration over which the stats should be read. The count of
     *        values from now back to duration milliseconds is returned.
     */
    private void dumpStat(PrintWriter out, TimeBasedHistogram stat,
        TimeBasedHistogram faultStat, long duration) {
        String count = "0";
        if (stat != null) {
            count = Long.toString(stat.getCount(duration));
        }
        String faultCount = "0";
        if (faultStat != null) {
            faultCount = Long.toString(faultStat.getCount(duration));
        }
        dumpStat(out, count, faultCount);
    }

    /**
     * Will dump one cell of a row of statistics to the supplied PrintWriter.
     * This method supplies just one column value in the row by reading
     * a value from the TimeBasedHistogram for a period of time between the 
     * inception of the Histogram and the current system time.
     * 
     * @param out PrintWriter to which the stat should be written.
     * @param stat TimeBasedHistogram containing the stats.
     * @param duration Duration over which the stats should be read. The count of
     *        values from now back to duration milliseconds is returned.
     */
    private void dumpStat(PrintWriter out, TimeBasedHistogram stat, long duration) {
        String count = "0";
        if (stat != null) {
            count = Long.toString(stat.getCount(duration));
        }
        dumpStat(out, count);
    }

    /**
     * Will dump one cell of a row of statistics to the supplied PrintWriter.
     * This method supplies just one column value in the row.
     * 
     * @param out PrintWriter to which the row is written.
     * @param value String value to write.
     */
    private void dumpStat(PrintWriter out, String value) {
        // Each cell nests a table so that single-value cells line up with the two-row
        // request/fault cells.
        out.println("<td><table width='100%'>");
        out.println("<tr>" + value + "</tr>");
        out.println("</table></td>");
    }

    /**
     * Will dump one cell of a row of statistics to the supplied PrintWriter.
     * This method supplies just one column value in the row.
     * 
     * @param out PrintWriter to which the row is written.
     * @param value String value to write.
     * @param faultValue String fault value to write.
     * @param width Optional value to set width as a percentage.
     */
    private void dumpStat(PrintWriter out, String value, String faultValue, int width) {
        out.print("<td");
        // A width of 0 means no width attribute is written. The three-argument overload always
        // passes 0.
        if (width != 0) {
            out.print(" width='" + width + "%'");
        }
        out.println("><table width='100%'>");
        out.println("<tr>" + value + "</tr>");
        // The fault value goes on a second row, in red, beneath the request value.
        out.println("<tr style='color:red'>" + faultValue + "</tr>");
        out.println("</table></td>");
    }

    /**
     * Will dump one cell of a row of statistics to the supplied PrintWriter.
     * This method supplies just one column value in the row.
     * 
     * @param out PrintWriter to which the row is written.
     * @param value String value to write.
     * @param faultValue String fault value to write.
     */
    private void dumpStat(PrintWriter out, String value, String faultValue) {
        dumpStat(out, value, faultValue, 0);
    }

    /**
     * Format a double for display.
     * @param dbl double
     * @return double formatted as a String
     */
    private String formatDouble(double dbl) {
        // A new DecimalFormat is made per call because instances are not thread-safe and requests
        // may run concurrently. For example, 1234.5 gives "1,234.50" and 0 gives "0.00".
        DecimalFormat df = new DecimalFormat("###,###,##0.00");
        return df.format(dbl);
    }

    /**
     * Format a date + time for display.
     * @param date long value representing milliseconds since epoch
     * @return date formatted for display.
     */
    private String formatDate(long date) {
        // This gives a SHORT date with a LONG time in the default locale and zone. A fresh
        // formatter is made per call because DateFormat is not thread-safe.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
            DateFormat.LONG);
        return df.format(new Date(date));
    }

    /**
     * Encode text for inclusion in HTML content or attribute values.
     * @param text plain text
     * @return HTML encoded text
     */
    private String escapeHtml(String text) {
        // Null passes through as null.
        if (text == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                // Apostrophes are encoded as well as double quotes, because attributes on this
                // page are single-quoted.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}

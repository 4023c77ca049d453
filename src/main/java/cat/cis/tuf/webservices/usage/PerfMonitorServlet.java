/*
 * Renders an HTML page of operation timing statistics on each GET request. The page shows a
 * drop-down of every service:operation key found in the success or fault collection of the shared
 * OperationPerfStats. Below it is a table whose columns are the PerfStats timing bins, followed by
 * a total and a start date. Each key gets one row whose cells each hold two pairs of lines:
 * success count and average, then the fault count and average in red. The FILTER request parameter
 * keeps only keys that start with its value.
 */
package cat.cis.tuf.webservices.usage;

import cat.cis.tuf.sys.common.histogram.ValueBasedHistogram;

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

public class PerfMonitorServlet extends HttpServlet
{
    protected void doGet( HttpServletRequest req, HttpServletResponse res )
    throws ServletException, IOException
    {
        displayStats( req, res );
    }
    
    
    // ---- private methods ----
    
    private void displayStats( HttpServletRequest req, HttpServletResponse res )
    throws IOException
    {
        // A missing FILTER becomes the empty string, which every key starts with, so all rows are
        // shown and the blank option is preselected.
        String filter = req.getParameter( "FILTER" );
        if ( filter == null )
        {
            filter = "";
        }
        
        // create the output stream
        PrintWriter out = res.getWriter();

        // format and define the content
        res.setContentType( "text/html" );
        
        // the html document
        out.println("<HTML><HEAD><TITLE>TUF Web Service Performance Monitor Servlet</TITLE></HEAD>");
        out.println("<BODY>");

        // title and current date
        out.println( "<P align=\"center\"><B><FONT size=\"+2\">TUF Web Service Performance Monitor</FONT></B></P>" );
        // The date comes from formatDate, so it uses the server's default locale and time zone.
        out.println( "<B>Current Date: </B>" + formatDate(System.currentTimeMillis()) );
        
        // The form is submitted by GET to this same servlet, so applying a filter simply
        // re-renders the page with FILTER set.
        displayFilterForm( out, filter );
        
        out.println( "<P><h2>Web Service Performance Statistics</h2>" );

        // display statistics
        dumpStats( out, filter );
        
        // finalize the document and flush the output stream.
        out.println("</BODY>");
        out.println("</HTML>");
        
        out.flush();
        out.close();
    }
    
    
    private void displayFilterForm( PrintWriter out, String filter )
    {
        out.println( "<P><B>Filter:</B>" );
        
        out.println( "<form name='input' method='get'>" );
        out.println( "<select name='FILTER'>" );
        
        // add an option with an empty filter (it retrieves all the stats)
        displayOption( out, "", filter );
        
        // Options come from the sorted union of both key sets, so they appear in string order with
        // no duplicates.
        Iterator it = getStatNames().iterator();
        while ( it.hasNext() )
        {
            displayOption( out, (String) it.next(), filter );
        }

        out.println( "</select>" );
        out.println( "<input type='submit' value='Apply'>" );
        out.println( "</form>" );
    }
    
    
    /**
     * Adds " selected" only when the option equals the current filter exactly, so the chosen key
     * is shown again after submit. Both the value and the label are escaped, because keys are
     * arbitrary service and operation text.
     */
    private void displayOption( PrintWriter out, String option, String filter )
    {
        out.print( "<option value='" + escapeHtml( option ) + "'" );
        if ( option.equals( filter ) )
        {
            out.print( " selected" );
        }
        out.println( ">" + escapeHtml( option ) );
    }
    
    
    /**
     * Merges keys from both collections so that a key recorded only as a fault still gets a row.
     * getHistoKeys already returns sorted copies, so no collection lock is held here.
     */
    private Collection getStatNames()
    {
        TreeSet ts = new TreeSet();

        ts.addAll( OperationPerfStats.getInstance().getStats().getHistoKeys() );
        ts.addAll( OperationPerfStats.getInstance().getFaultStats().getHistoKeys() );
        
        return ts;
    }
    
    
    private void dumpStats( PrintWriter out, String filter )
    {
        out.println( "<table border>" );

        // print out the column titles (bin ranges)
        out.println( "<tr><th>Service:Operation</th>" );
        // Headers come from the success collection's ranges. Both collections are PerfStats
        // instances sharing the same static range table, so header count and bin count agree.
        long[][] ranges = OperationPerfStats.getInstance().getStats().getRanges();
        for ( int ii = 0; ii < ranges.length; ii++ )
        {
            // For the range {10, 49} the header reads 10-49. For the last range {20000,
            // Long.MAX_VALUE} it reads 20,000-9.22E18.
            out.println( "<th><table><tr><td><b>" + formatRange(ranges[ii]) + "</b></td></tr>" +
                         "<tr><td>(avg)</td></tr></table></th>" );
        }
        
        // next column is for the total
        out.println( "<th><table><tr><td><b>Total</b></td></tr>" +
                     "<tr><td>(avg)</td></tr></table></th>" );
        
        // last column is for the inception date
        out.println( "<th>Since</th></tr>" );
        
        Iterator it = getStatNames().iterator();
        while ( it.hasNext() )
        {
            String key = (String) it.next();
            // This is a prefix test, so a FILTER holding just a service name such as Orders
            // matches every Orders:operation key, even though the drop-down only offers full keys.
            if ( key.startsWith( filter ) )
            {
                // Either lookup returns null when the key exists in only one collection. The row
                // writers print -- in place of that side's values.
                ValueBasedHistogram histo = 
                    OperationPerfStats.getInstance().getStats().getHisto( key );
                ValueBasedHistogram faultHisto = 
                    OperationPerfStats.getInstance().getFaultStats().getHisto( key );

                // print out a row with '2' subrows
                dumpStat( out, key, histo, faultHisto );
            }
        }

        out.println( "</table>" );
    }
    
    
    /**
     * Writes one table row for a key: a cell per bin, then a total cell and an inception cell.
     * Each cell stacks the success lines above the red fault lines.
     */
    private void dumpStat( PrintWriter out, 
                           String type, 
                           ValueBasedHistogram stat,
                           ValueBasedHistogram faultStat )
    {
        out.println( "<tr><td>" + escapeHtml( type ) + "</td>" );

        // number of bins.
        int numBins;
        
        // The bin count is taken from the success histogram, or from the fault histogram when the
        // key has no successes.
        if ( stat != null )
        {
            numBins = stat.getNumBins();
        }
        else
        {
            numBins = faultStat.getNumBins();
        }

        // print one column per bin.
        for ( int ii = 0; ii < numBins; ii++ )
        {
            out.println( "<td><table>" );
            
            // A null color leaves the success lines unstyled, while fault lines are styled red.
            dumpStat( out, stat, ii, null );
            dumpStat( out, faultStat, ii, "red" );
            
            out.println( "</table></td>" );
        }

        // one extra column for the statistic total
        out.println( "<td><table>" );
        if ( stat != null )
        {
            // The total count is shown in bold, with the overall average beneath it in
            // parentheses.
            out.println( "<tr><td><b>" + stat.getTotal() + "</b></td></tr>" +
                         "<tr><td>(" + formatDouble(stat.getAverageValue()) + ")</td></tr>" );
        }
        else
        {
            out.println( "<tr><td>--</td></tr>" +
                         "<tr><td>--</td></tr>" );
        }

        if ( faultStat != null )
        {
            out.println( "<tr style='color:red'><td><b>" + faultStat.getTotal() + "</b></td></tr>" +
                         "<tr style='color:red'><td>(" + formatDouble(faultStat.getAverageValue()) + ")</td></tr>" );
        }
        else
        {
            out.println( "<tr style='color:red'><td>--</td></tr>" +
                         "<tr style='color:red'><td>--</td></tr>" );
        }
        out.println( "</table></td>" );
        
        // one extra column for the statistic inception date.
        out.println( "<td><table>" );
        if ( stat != null )
        {
            out.println( "<tr><td>" + formatDate( stat.getInception() ) + "</td></tr>" );
        }
        else
        {
            out.println( "<tr><td>--</td></tr>" );
        }
        
        if ( faultStat != null )
        {
            out.println( "<tr style='color:red'><td>" + formatDate( faultStat.getInception() ) + "</td></tr>" );
        }
        else
        {
            out.println( "<tr style='color:red'><td>--</td></tr>" );
        }
        out.println( "</table></td>" );
        
        
        out.println( "</tr>" );        
    }
    
    
    /**
     * Writes two lines for one bin: the count in bold, then the bin's average in parentheses. A
     * missing histogram or a zero count prints -- twice, so every cell keeps the same number of
     * lines and the columns line up.
     */
    private void dumpStat( PrintWriter out, ValueBasedHistogram stat, int index, String color )
    {
        String rowStyle = "";
        if ( color != null )
        {
            rowStyle = " style='color:" + color + "'";
        }
        
        if ( stat != null && stat.getBin( index ) > 0 )
        {
            out.println( "<tr" + rowStyle + "><td><b>" + stat.getBin( index ) + "</b></td></tr>" +
                         "<tr" + rowStyle + "><td>(" + formatDouble(stat.getAverageValue( index )) + ")</td></tr>" );
        }
        else
        {
            out.println( "<tr" + rowStyle + "><td>--</td></tr>" +
                         "<tr" + rowStyle + "><td>--</td></tr>" );
        }
    }
    
    
    /**
     * Replaces the five HTML-special characters with entities, so a<b becomes a&lt;b. Null yields
     * the empty string.
     */
    private String escapeHtml( String text )
    {
        if ( text == null )
        {
            return "";
        }
        StringBuffer sb = new StringBuffer( text.length() );
        for ( int ii = 0; ii < text.length(); ii++ )
        {
            char ch = text.charAt( ii );
            switch ( ch )
            {
                case '<': sb.append( "&lt;" ); break;
                case '>': sb.append( "&gt;" ); break;
                case '&': sb.append( "&amp;" ); break;
                case '"': sb.append( "&quot;" ); break;
                case '\'': sb.append( "&#39;" ); break;
                default: sb.append( ch );
            }
        }
        return sb.toString();
    }


    private String formatDouble( double dbl )
    {
        // The pattern groups thousands and always shows one decimal. For example, 1234.56 gives
        // 1,234.6 and 0.04 gives 0.0.
        DecimalFormat df = new DecimalFormat( "###,###,##0.0" );
        return df.format( dbl );
    }


    private String formatDate( long date )
    {
        // Uses a short date with a long time, in the server's default locale and time zone.
        DateFormat df = 
            DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.LONG );
        return df.format( new Date( date ) );
    }

    
    private String formatRange( long[] range )
    {
        // range[1] may be Long.MAX_VALUE for the open-ended last bin, which the single-value
        // formatter prints in scientific form.
        return formatRange( range[0] ) + "-" + formatRange( range[1] );
    }
    
    
    private String formatRange( long range )
    {
        String format = "###,###";
        
        // Values beyond five digits in either sign switch to scientific notation. For example,
        // 20000 prints as 20,000 but Long.MAX_VALUE prints as 9.22E18.
        if ( range > 99999 || range < -99999 )
        {
            // scientific notation.
            format = "0.##E00";
        }
        
        DecimalFormat df = new DecimalFormat( format );
        return df.format( range );
    }
    
}

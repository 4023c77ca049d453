/*
 * Serves WSDL files from the wsdl folder under the server document root, choosing the file by the
 * last path segment of the request URI. Each line is copied to the response. On the SOAP address
 * line, the host and port are replaced with the ones the client used, so the published endpoint
 * points back at the server that answered.
 */
package cat.cis.tuf.webservices.wsdl;

import cat.cis.tuf.server.util.TUFServerUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpUtils;

public class WSDLServlet extends HttpServlet {

	/**
	 * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {
		String uri = req.getRequestURI();
		PrintWriter pw = res.getWriter();
		res.setContentType("text/xml");
		// The document root is joined to "wsdl" without a separator, so it must end in one. A
		// missing file makes FileReader throw FileNotFoundException to the caller.
		File f = new File(TUFServerUtil.getInstance().getDocumentRoot()+"wsdl"
				+ File.separator + uri.substring(uri.lastIndexOf("/") + 1));

		BufferedReader br = new BufferedReader(new FileReader(f));
		try {
			String s = br.readLine();
			while (s != null) {
				pw.println(filter(req, s));
				s = br.readLine();
			}
		} finally {
			br.close();
		}

	}

	private String filter(HttpServletRequest req, String input)
			throws UnsupportedEncodingException {
		// A matching line, wherever the element starts, is rebuilt with two leading tabs.
		if (input.indexOf("<wsdlsoap:address location=\"") >= 0) {
			StringBuffer sb = new StringBuffer();
			sb.append("\t\t<wsdlsoap:address location=\"");
			StringTokenizer st = new StringTokenizer(HttpUtils
					.getRequestURL(req).toString(), "/", true);
			sb.append(st.nextToken());//scheme, e.g. "http:"
			sb.append(st.nextToken());///
			sb.append(st.nextToken());///
			sb.append(st.nextToken());//host[:port] of the request
			st = new StringTokenizer(input, "/", true);
			st.nextToken();//text up to and including the scheme
			st.nextToken();///
			st.nextToken();///
			st.nextToken();//host[:port] written in the file
			while (st.hasMoreElements()) {
				sb.append(st.nextToken());
			}
			input = sb.toString();
		}
		// Encodes the line with the platform default charset, then decodes those bytes as
		// ISO-8859-1.
		return new String(input.getBytes(), "8859_1");

	}
}

package com.torneno.ac.taglib;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

/**
 *
 * For dates that are kept in the following fixed format only:
 * 2004-11-11 10:45:29
 * Like tablib/FormatTextTag, this tag takes inner body content and displays in the outer content.
 *
 * <ap:formatDate> 2004-11-11 10:45:29</ap:formatDate> ==> 11/11/04 10:45
 *
 * Body content that cannot be parsed is displayed as "Not Available".
 *
 */
@Deprecated
public class FormatDateTag extends BodyTagSupport
{
	private static final String _loggerName = FormatDateTag.class.getName();
	private static final Logger _log = Logger.getLogger(_loggerName);
	/**
	 * Holds the text from doAfterBody for doEndTag; doStartTag clears it for each use.
	 */
	private String _FormattedTimestamp;

	/**
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 */
	public int doStartTag()
	{
		_FormattedTimestamp = null;
		return EVAL_BODY_BUFFERED;
	}

	/**
	 * @see javax.servlet.jsp.tagext.IterationTag#doAfterBody()
	 */
	public int doAfterBody() throws JspException
    {
		//initial value to allow for non-timestamps to display
		_FormattedTimestamp = "Not Available";
		// Any parse failure, including empty or blank body content, leaves "Not Available" as the
		// output.
		try
		{
			//read in body content
			String tempDisplayTimestamp = bodyContent.getString().trim();

			//takes in 2004-11-11 10:45:29
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The parse is lenient by default, so out-of-range fields roll over instead of
			// failing. For example, month 13 of 2004 parses as January 2005.
			Date d = sdf.parse(tempDisplayTimestamp);
			//now converts to something more presentable
			sdf.applyPattern("MM/dd/yy HH:mm");
			// "2004-11-11 10:45:29" becomes "11/11/04 10:45"; the seconds are dropped.
			_FormattedTimestamp  = sdf.format(d);
		}
		catch (Exception e)
        {
			// Unparseable input is expected and only logged at info level, so it never breaks the
			// page.
			_log.info("Exception caught getting display timestamp: " + e);
        }
		return SKIP_BODY;
	}

	/**
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag() throws JspException {
		try
		{
			// Runs after doAfterBody, so this prints the formatted value or "Not Available".
			pageContext.getOut().print(_FormattedTimestamp);
	    }
		catch (IOException ie)
		{
	        throw new JspException(ie.getMessage());
	    }
		return EVAL_PAGE;
    }

	/**
	 * @see javax.servlet.jsp.tagext.BodyTag#doInitBody()
	 */
	public void doInitBody() throws JspException
	{
	}

}

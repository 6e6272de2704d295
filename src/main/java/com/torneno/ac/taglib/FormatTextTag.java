package com.torneno.ac.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * This tag is inserted into the middle of a jsp and edits the contents of the tags inner body content (if any).
 * Inner body content is substring'ed to the truncation length, and if the original body content was truncated
 * we append the Ellipsis string to the body content.
 *
 * EXAMPLE OF USE:
 *
 *                <ap:formatText size="30" ellipsis="...">
 *                    SomeFieldName${someFieldValue}
 *                </ap:formatText>
 *
 */
@Deprecated
public class FormatTextTag extends BodyTagSupport {

    /**
     * Defaults to 0 when the size attribute is not set, and then any non-empty body is cut to just
     * the ellipsis.
     */
    private int mSize;
    /**
     * If ellipsis is not set, truncated text gets the literal "null" appended.
     */
    private String mEllipsis;
    /**
     * Holds the text from doAfterBody for doEndTag. doStartTag clears it, so it stays null if the
     * body is never evaluated.
     */
    private String mShortenedString;

    /**
     * Create the setter for tag attribute "size" value
     */
    public void setSize(int pSize) {
        mSize  = pSize;
    }

    /**
     * Create the getter for tag attribute "size" value
     */
    public int getSize() {
        return mSize;
    }

    /**
     * Create the setter for tag attribute "ellipsis" value
     */
    public void setEllipsis(String pEllipsis) {
        mEllipsis  = pEllipsis;
    }

    /**
     * Create the getter for tag attribute "ellipsis" value
     */
    public String getEllipsis() {
        return mEllipsis;
    }

    /**
     * EVAL_BODY_BUFFERED - used for this tag so the body content can be edited in doAfterBody.
     */
    public int doStartTag() {
        mShortenedString = null;
        return EVAL_BODY_BUFFERED;
    }

    /**
     * Truncates the buffered body content to the configured size and appends the ellipsis if truncated.
     */
    public int doAfterBody() {
        StringBuilder oldStringBuffer = new StringBuilder();
        StringBuilder newStringBuffer = new StringBuilder();

        String tempBodyContent = "";
        if (bodyContent.getString() != null) {
        tempBodyContent  = bodyContent.getString().trim();
        }

        oldStringBuffer.append(tempBodyContent);

        // The length is compared after trimming, so surrounding whitespace never causes
        // truncation.
        if (oldStringBuffer.length() > getSize() )
        {
            // With size 30 and a 40-character body, the first 30 characters plus the ellipsis are
            // kept. A negative size makes substring throw.
            newStringBuffer.append(oldStringBuffer.substring(0,getSize()));
            newStringBuffer.append(getEllipsis());
            mShortenedString = newStringBuffer.toString();
        }
        //string is ok the way it is, use it as is.
        else
        {
            mShortenedString = oldStringBuffer.toString();
        }

        return SKIP_BODY;
    }

    /**
     * @see javax.servlet.jsp.tagext.Tag#doEndTag()
     */
    public int doEndTag() throws JspException {
        try
        {
            // If the tag has no body, doAfterBody never runs and this prints "null".
            pageContext.getOut().print(mShortenedString);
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

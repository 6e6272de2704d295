/*
 * Carries only a community id and requires it to be present unless the request was cancelled.
 */
package com.torneno.ac.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public final class EmptyForm extends ActionForm {

	private Integer mCommunityId;

	public Integer getCommunityId () {
		return mCommunityId;
	}

	public void setCommunityId(Integer pCommunityId) {
		mCommunityId = pCommunityId;
	}

	public void reset() {
		mCommunityId = null;
	}

	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		// The ActionErrors object that will be returned to the Struts system for processing.
		ActionErrors theActionErrors = new ActionErrors();

		// A cancel image button sends cancel.x, so validation is skipped and no errors are
		// returned.
		if (request.getParameter("cancel.x") != null) {
			return theActionErrors;
		}

		validateAction(theActionErrors);

		return theActionErrors;
	}

	/**
	 * A null id adds an error under communityId; any non-null value, including zero or a negative
	 * number, passes.
	 */
	private void validateAction(ActionErrors theActionErrors) {

		if (getCommunityId() == null) {
			theActionErrors.add("communityId", new ActionError("error.com.torneno.ac.community.communityId"));
		}
	}
}

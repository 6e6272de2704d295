/*
 * Holds a document name and a numeric id and checks both before Struts passes the form on, unless
 * the request was a cancel submission.
 */
package com.torneno.ac.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public final class DocumentForm extends ActionForm {

	private String mDocumentName;
	private Integer mDocumentId;

	public String getDocumentName() {
		return mDocumentName;
	}

	public void setDocumentName(String pDocumentName) {
		mDocumentName = pDocumentName;
	}

	public Integer getDocumentId() {
		return mDocumentId;
	}

	public void setDocumentId(Integer pDocumentId) {
		mDocumentId = pDocumentId;
	}

	public void reset() {
		mDocumentName = null;
		mDocumentId = null;
	}

	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {

		// The ActionErrors object that will be returned to the Struts system for processing.
		ActionErrors theActionErrors = new ActionErrors();

		// An image button named cancel submits cancel.x, so its presence returns an empty error
		// set and the request goes on unvalidated.
		if (request.getParameter("cancel.x") != null) {
			return theActionErrors;
		}

		validateAction(theActionErrors);

		return theActionErrors;
	}

	/**
	 * Adds one error per failing field, so a blank name and a missing id yield two errors, keyed
	 * documentName and documentId; an empty name string counts as missing just like null.
	 */
	private void validateAction(ActionErrors theActionErrors) {

		if (getDocumentName() == null || getDocumentName().equals("")) {
			theActionErrors.add("documentName", new ActionError("error.com.torneno.ac.document.documentName"));
		}

		if (getDocumentId() == null) {
			theActionErrors.add("documentId", new ActionError("error.com.torneno.ac.document.documentId"));
		}
	}
	
}

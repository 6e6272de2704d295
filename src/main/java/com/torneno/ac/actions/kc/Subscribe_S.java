/*
 * Handles knowledge center subscription requests as a Struts dispatch action whose dispatch
 * methods each receive a KnowledgeCenterService. The prepare dispatch saves a transaction token
 * and shows the prepare page. The subscribe dispatch subscribes either every checked id or the
 * single id in the "kcid" request parameter, then picks the page to show. The unsubscribe dispatch
 * removes every checked id and returns to the last forward. A request with an invalid token also
 * goes to the last forward instead of repeating the save, and the single-id subscribe path records
 * that last forward in the session.
 */
package com.torneno.ac.actions.kc;

import com.torneno.ac.Constants;
import com.torneno.ac.actions.framework.DispatchServiceSaveAction;
import com.torneno.ac.beans.CheckBoxBean;
import com.torneno.ac.forms.GenericForm;
import com.torneno.ac.forms.SubscribeKCForm;
import com.torneno.common.struts.SupportedHttpMethods;
import com.torneno.exceptions.AppianException;
import com.torneno.suiteapi.collaboration.KnowledgeCenterService;

import java.text.MessageFormat;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

@SupportedHttpMethods ({ SupportedHttpMethods.Method.POST, SupportedHttpMethods.Method.GET })
public class Subscribe_S extends DispatchServiceSaveAction implements Constants 
{    
	private static final String LOG_NAME = Subscribe_S.class.getName();
    private static final Logger LOG = Logger.getLogger(LOG_NAME); 
    
    // Only "prepare" skips the superclass check, because prepare is the dispatch that issues the
    // token the later save dispatches carry.
    @Override
    protected boolean isActionValid(HttpServletRequest request) 
    {
        // the prepare dispatch is always accepted
        if ("prepare".equals(request.getParameter("dispatch"))) {
            return true;
        }
        return super.isActionValid(request);
    }
    
    public ActionForward prepare(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response, KnowledgeCenterService kcs) {
        // Struts stores a new transaction token in the session here, and the page rendered from
        // the "prepare" forward submits it back.
        saveToken(request);
        return mapping.findForward("prepare");
    }
    
    public ActionForward subscribe(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response, KnowledgeCenterService kcs) throws Exception 
    {
        // Checked ids take priority over the "kcid" parameter, and a request with neither fails
        // with AppianException, so exactly one of the three branches below runs.
        SubscribeKCForm mForm = (SubscribeKCForm) form;
        CheckBoxBean mCheckBoxBean = mForm.getCheckBoxBean();
        Long[] kcids = mCheckBoxBean.getKcid();
        String userNote = mForm.getNote();
        String kcidString = request.getParameter("kcid");
        Object[] results = null;
        String nextForward = "subscribe";  // for page from multichecks choice

        if ((kcids != null) && (kcids.length > 0)) 	
        {
            try 
            {
                results = kcs.subscribeKnowledgeCentersWithNote(kcids, userNote);
            } 	
            
            catch (Exception e) 
            {
                LOG.info("Exception caught subscribing user to KCs: " + e);
                throw e;
            }

            // The service result is read as two String arrays: slot 0 holds the knowledge centers
            // still pending approval and slot 1 holds those already subscribed.
            String[] pendingkcs = (String[]) results[0];
            String[] subscribedkcs = (String[]) results[1];
            request.setAttribute("pendingkcs", pendingkcs);
            request.setAttribute("subscribedkcs", subscribedkcs);
        } 
        
        else if ((kcidString != null) && (kcidString.length() > 0)) 
        {
            try 
            {
                request.setAttribute("attemptedToSubscribe","true");
                // A non-numeric "kcid" throws NumberFormatException here, which reaches the catch
                // below like any service failure.
                Long kcid = new Long(kcidString);
                results = kcs.subscribeKnowledgeCenterWithNote(kcid, userNote);
                String[] pendingkcs = (String[]) results[0];
                String[] subscribedkcs = (String[]) results[1];
                String lastForward = "/collaboration/RenderHome.do";

                // If looking up the knowledge center or its community fails, the home page stays
                // as the fallback; otherwise community 42 gives "/collaboration/comm_V.do?ci=42".
                try 
                {
                    Long cid = kcs.getKnowledgeCenter(kcid).getCommunityId();
                    lastForward = "/collaboration/comm_V.do?ci=" + cid;
                } 
                
                catch (Exception ex) {
                    // last forward remains default
                }

                makeLast(request, lastForward);
                Vector messages = new Vector();

                // Only the first pending name is formatted into the message, so pendingkcs
                // {"Sales","HR"} yields a single message naming Sales; the list is stored even
                // when it is empty.
                if ((pendingkcs != null) && (pendingkcs.length > 0)) 
                {
                    messages.add(MessageFormat.format(TEXT_BUNDLE
                        .getString("appian.ac.kc.subscriptionPending.displayname"),
                        (Object[]) new String[] { pendingkcs[0] }));
                }

                request.setAttribute("COLLAB_MESSAGE_KEY", messages);

                // Without a "path" parameter the popup page is shown, and the pending and
                // subscribed arrays are not put on the request.
                if (request.getParameter("path") == null) 
                {
                    nextForward = "subscribepopup";
                } 
                
                else 
                {
                    request.setAttribute("pendingkcs", pendingkcs);
                    request.setAttribute("subscribedkcs", subscribedkcs);
                }
            } 
            
            catch (Exception e) 
            {
                LOG.info("Exception caught subscribing user to KCs: " + e);
                // The popup forward is placed on the request as the error destination before the
                // exception is rethrown.
                request.setAttribute("errorforward", mapping.findForward("subscribepopup"));
                throw e;
            }
        } 
        
        else 
        {
            LOG.info("No knowledge centers selected for subscription");
            throw new AppianException();
        }

        return mapping.findForward(nextForward);
    }
    
    public ActionForward unsubscribe(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response, KnowledgeCenterService kcs) throws Exception
    {
        GenericForm mForm = (GenericForm) form;
        CheckBoxBean mCheckBoxBean = mForm.getCheckBoxBean();
        Long[] kcids = mCheckBoxBean.getKcid();    

        // An empty or absent checkbox selection is rejected with AppianException rather than
        // calling the service.
        if ((kcids != null) && (kcids.length != 0)) {
            try 
            {
                kcs.unsubscribeKnowledgeCenters(kcids);
            } 
            
            catch (Exception e) 
            {   
                LOG.info("Exception caught unsubscribing user from KCs: " + e);
                throw e;
            }

            // The "load" attribute set to "refresh" goes out with the last-forward page after a
            // successful unsubscribe.
            request.setAttribute("load", "refresh");

            return getLastForward(mapping, form, request, response);
        } 

        else 
        {   
            LOG.info("No knowledge centers selected for unsubscription");
            throw new AppianException();
        }
    }  
    
	@Override
    protected ActionForward handleInvalidToken(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response, Map methodProperties) {
        return getLastForward(mapping, form, request, response);
    }
	
	@Override
	protected boolean goToLastOnError(HttpServletRequest request) {
	    return true;
	}

    // The forward is stored in the session, not the request, so it remains available to requests
    // after this one.
    private void makeLast(HttpServletRequest request, String lastForward) {
        request.getSession().setAttribute("lastforward", lastForward);
    }
}

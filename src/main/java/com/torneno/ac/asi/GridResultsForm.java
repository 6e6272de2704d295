/*
 * Holds grid rows that accumulate through addResults, along with an arbitrary parameter and
 * knowledge center and community arrays. FolderData reads the parameter as the folder id.
 */
package com.torneno.ac.asi;

import com.torneno.suiteapi.collaboration.Community;
import com.torneno.suiteapi.collaboration.KnowledgeCenter;

import org.apache.struts.action.ActionForm;

public class GridResultsForm extends ActionForm
{
    public static String KEY_GRID_RESULTS_FORM = "gridResultsForm";
    
    private Object[] _results;
    private Object _param;
    private KnowledgeCenter[] _knowledgeCenters;
    private Community[] _communities;
    
    public GridResultsForm()
    {
        super();
        // Results start as an empty array so getResultSize and addResults work before any
        // setResults call.
        _results = new Object[0];
        _param = null;
        _knowledgeCenters = null;
        _communities = null;
        
    }
    
    public Object[] getResults()
    {
        return _results;
    }
    
    public void setResults(Object[] newResults)
    {
        // Passing null here makes later getResultSize and addResults calls throw
        // NullPointerException.
        _results = newResults;
    }

    public int getResultSize() {
        return _results.length;
    }
    /**
     * Appends by copying both arrays into a new one, for example three existing rows plus two new
     * ones give five; a null argument throws NullPointerException.
     */
    public void addResults(Object[] addResults)
    {
        Object[] _tempResults = new  Object[_results.length+addResults.length];
        System.arraycopy(_results, 0, _tempResults, 0, _results.length);
        System.arraycopy(addResults, 0, _tempResults, _results.length, addResults.length);
        _results = _tempResults;
    }

    public Object getParam() {        return _param;    }
    public void setParam(Object param) {        _param = param;    }
    public Community[] getCommunities(){        return _communities;    }
    public void setCommunities(Community[] communities){        _communities = communities;    }
    public KnowledgeCenter[] getKnowledgeCenters(){        return _knowledgeCenters;    }
    public void setKnowledgeCenters(KnowledgeCenter[] knowledgeCenters){    _knowledgeCenters = knowledgeCenters;    }    
}

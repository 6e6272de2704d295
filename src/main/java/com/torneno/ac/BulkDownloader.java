/*
 * Runs on its own thread to build a zip of the documents a user selected and writes it to a server
 * temp file whose path is stored in the BulkDlBean. run handles one selection kind, checked in the
 * order knowledge centers, folders, then documents. It names the download and calls the matching
 * handler. Each handler fetches documents, drops undownloadable ones with getValidDocuments,
 * rewrites names to folder paths, then doZipDocs streams each file through zipFunc. Progress,
 * error and cancel state pass through string session attributes, and the streams held in the bean
 * are closed in run's finally block.
 */
package com.torneno.ac;

import com.torneno.ac.beans.BulkDlBean;
import com.torneno.ac.beans.CheckBoxBean;
import com.torneno.ac.util.ActionUtils;
import com.torneno.exceptions.AppianException;
import com.torneno.services.ServiceContext;
import com.torneno.services.WebServiceContextFactory;
import com.torneno.suiteapi.collaboration.Document;
import com.torneno.suiteapi.collaboration.DocumentService;
import com.torneno.suiteapi.collaboration.Folder;
import com.torneno.suiteapi.collaboration.FolderService;
import com.torneno.suiteapi.collaboration.KnowledgeCenter;
import com.torneno.suiteapi.collaboration.KnowledgeCenterService;
import com.torneno.suiteapi.common.ServiceLocator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Logger;

/**
 * Zips the selected documents, folders or knowledge centers into a temporary file on the server.
 */
@Deprecated
public class BulkDownloader implements Constants, Runnable
{
	/**
	 * Used to separate File system paths within folder tree when zipping documents.
	 */
	private static final String ZIP_ENTRY_NAME_SEPARATOR = "/";
	
	/**
	 * Constructor
	 * @param checkBoxBean_
	 * @param bulkDlBean_
	 * @param servlet_
	 * @param session_
	 */
	public BulkDownloader (CheckBoxBean checkBoxBean_, BulkDlBean bulkDlBean_, 
			HttpServlet servlet_, HttpSession session_) 
	{
		// The zip path comes from the current time in milliseconds under the JVM working
		// directory. It is pushed to the bean at construction, so the path is known before run
		// starts.
		this._checkBoxBean = checkBoxBean_;
		this._bulkDlBean = bulkDlBean_;
		this._session = session_;
		this._tempZipFilename = TEMP_DIRECTORY + System.currentTimeMillis() + ZIP_EXTENSION;
		this._bulkDlBean.setFilePathOnServer(_tempZipFilename);
	}
	
    private static final String LOGGER_NAME = BulkDownloader.class.getName();
    private static final Logger LOG = Logger.getLogger(LOGGER_NAME);	
	
	/**
	 * Special file system ids of documents that can't be downloaded.
	 */
	private static final Long NOT_PERMITTED = new Long(-1);
	private static final Long PENDING_REVISION = new Long(-2);
	private static final Long EXPIRED = new Long(-3);
	
	private static final int MAX_FILENAME_LENGTH = 30;
	private static final String USER_DIRECTORY = "user.dir";
	private static final String TEMP_DIRECTORY = System.getProperty(USER_DIRECTORY) + File.separator;
	private static final String ZIP_EXTENSION = ".zip";
	private static final String DOWNLOAD_IN_PROGRESS = "bdlworking";
	private static final String DOWNLOAD_ERROR = "bdlerror";
	private static final String DOWNLOAD_CANCELLED = "bdlcancelled";
	
	private static final String SPACE_KNOWLEDGE_CENTERS = " Knowledge Centers";
	private static final String SPACE_KNOWLEDGE_CENTERS_ZIP = " Knowledge Centers.zip";
	private static final String SPACE_FOLDERS = " Folders";
	private static final String SPACE_FOLDERS_ZIP = " Folders.zip";
	private static final String SPACE_FILES = " Files";
	private static final String SPACE_FILES_ZIP = " Files.zip";
	
	private static final int DEFAULT_START_INDEX = 0;
	private static final int COUNT_ALL = -1;
	
	/**
	 * Temporary file path/name on server
	 */
	private String _tempZipFilename;
	
	private CheckBoxBean _checkBoxBean;
	private BulkDlBean _bulkDlBean;
	/**
	 * Session
	 */
	private HttpSession _session;
	/**
	 * Document Service stub.
	 */
	private DocumentService _ds;
	/**
	 * Folder Service stub.
	 */
	private FolderService _fs;
	/**
	 * Knowledge Centers Service stub.
	 */
	private KnowledgeCenterService _kcs;
	
	/**
	 * Zip entry names already used by this instance; convertFileName checks and appends to it so
	 * repeated names get a numbered prefix.
	 */
	private ArrayList _docs = new ArrayList();
	
	/**
	 * Name of user that is performing bulk downloading action.
	 */
	private String _userName;
	
	/**
	 * Runnable interface
	 */
	public void run ()
	{
		try
		{
            // Services are looked up here, from the session's service context, rather than in the
            // constructor, so the handlers below only work after this point.
            ServiceContext sc = WebServiceContextFactory.getServiceContext(_session);
			this._ds = ServiceLocator.getDocumentService(sc);
			this._fs = ServiceLocator.getFolderService(sc);
			this._kcs = ServiceLocator.getKnowledgeCenterService(sc);
			
			//Do the downloading
			if (_checkBoxBean.getKcid() != null)
			{
				// Only the first non-null selection kind is handled, so knowledge center ids win
				// over folder or document ids. Names that would reach 30 characters are cut: a
				// 15-character abbreviation plus " Knowledge Centers" (18) gives 33, so only its
				// first 12 characters are kept before " Knowledge Centers.zip".
				if((COLLAB_ABBRV != null) && ((COLLAB_ABBRV.length() + SPACE_KNOWLEDGE_CENTERS.length()) >= MAX_FILENAME_LENGTH))
				{
					_bulkDlBean.setFullFileName(COLLAB_ABBRV.substring(0,MAX_FILENAME_LENGTH - SPACE_KNOWLEDGE_CENTERS.length()) +
	                        SPACE_KNOWLEDGE_CENTERS_ZIP);
				}
				else
				{
					_bulkDlBean.setFullFileName(COLLAB_ABBRV + SPACE_KNOWLEDGE_CENTERS_ZIP);
				}
				handleDownloadKcs();
				setSessionSuccessAttributes();
			}
			else if (_checkBoxBean.getFolid() != null)
			{
				if((COLLAB_ABBRV != null) && ((COLLAB_ABBRV.length() + SPACE_FOLDERS.length()) >= MAX_FILENAME_LENGTH))
				{
					// Same rule with " Folders" (8 characters): an abbreviation of 22 or more
					// characters keeps only its first 22.
					_bulkDlBean.setFullFileName(COLLAB_ABBRV.substring(0,MAX_FILENAME_LENGTH - SPACE_FOLDERS.length()) +
	                        SPACE_FOLDERS_ZIP);
				}
				else
				{
					_bulkDlBean.setFullFileName(COLLAB_ABBRV + SPACE_FOLDERS_ZIP);
				}
				handleDownloadFolders();
				setSessionSuccessAttributes();
			}
			else if (_checkBoxBean.getDocid() != null)
			{
				if((COLLAB_ABBRV != null) && ((COLLAB_ABBRV.length() + SPACE_FILES.length()) >= MAX_FILENAME_LENGTH))
				{
					// Same rule with " Files" (6 characters): an abbreviation of 24 or more
					// characters keeps only its first 24.
					_bulkDlBean.setFullFileName(COLLAB_ABBRV.substring(0,MAX_FILENAME_LENGTH - SPACE_FILES.length()) +
	                        SPACE_FILES_ZIP);
				}
				else
				{
					_bulkDlBean.setFullFileName(COLLAB_ABBRV + SPACE_FILES_ZIP);
				}
				handleDownloadDocs(); 
				setSessionSuccessAttributes();
			}
		}
		catch (Exception e)
		{
			// report the error through the session and clear the in-progress flag
		    Vector errors = new Vector();
	        // The message comes from ActionUtils and goes into a one-element Vector. The full
	        // stack trace is only logged at info level.
	        String errorMsg = ActionUtils.findErrorMessageForThrowable(e);
	        LOG.info(ExceptionUtils.getStackTrace(e));
	        errors.add(errorMsg);
	        
	        _session.setAttribute(COLLAB_ERROR_KEY, errors);
            _session.setAttribute(DOWNLOAD_IN_PROGRESS, Boolean.FALSE.toString());
            _session.setAttribute(DOWNLOAD_ERROR, Boolean.TRUE.toString());

        }
		finally 
		{
			// Runs after success, after failure, and when no selection kind matched, so the temp
			// file's streams are released in each case.
			closeStreams();
		}
	}
	
	/**
	 * Zips the selected documents.
	 * @throws Exception
	 */
	public void handleDownloadDocs() throws Exception
	{
		// Fetches the selected documents sorted by name, then runs the shared steps: filter, path
		// names, zip, cancel check. Unlike the other two handlers, a selection that filters down
		// to nothing is not an error here, since doZipDocs returns early on an empty array.
		Long[] documentIds = _checkBoxBean.getDocid();
		Document[] docs = null;
		
		if (documentIds != null && documentIds.length > 0)
		{
		    docs = (Document[]) _ds.getDocumentsPaging(documentIds, DEFAULT_START_INDEX, COUNT_ALL, Document.SORT_BY_NAME, com.torneno.suiteapi.common.Constants.SORT_ORDER_ASCENDING).getResults();
		    docs = getValidDocuments (docs); // remove non-approved and expired
					  
			setDocumentNamesToFullPath(docs);			
 			doZipDocs(docs);
			// A final check catches a cancel made after the last file. Only when the run is not
			// cancelled is the in-progress flag cleared here.
			checkForCancelled();			
			if (!_bulkDlBean.isCancelled())
			{
				_session.setAttribute(DOWNLOAD_IN_PROGRESS, Boolean.FALSE.toString());	
			}					
		}
		else
		{
			LOG.info("No document ids passed for zipping to handleDownloadDocs()");
		    // An empty id array is an error; the exception carries no message, so run reports
		    // whatever ActionUtils maps it to.
		    throw new AppianException();
		}

	}
	
	/**
	 * Get the current folders documents AND any sub folder/documents and zip them.
	 * @throws Exception
	 */
	public void handleDownloadFolders() throws Exception
	{
		// Collects documents of all descendant folders in one paged call sorted by name. If none
		// survive filtering, the user gets an explicit error instead of an empty zip.
		Long[] folderIds = _checkBoxBean.getFolid();
		Document[] childDocuments = new Document[0];
        if (folderIds != null && folderIds.length > 0)
        {
        	//Get all the documents (including subfolders' documents)
            childDocuments =  (Document[]) _fs.getDescendantDocumentsOfFoldersPaging(folderIds, DEFAULT_START_INDEX, COUNT_ALL, Folder.SORT_BY_NAME, com.torneno.suiteapi.common.Constants.SORT_ORDER_ASCENDING).getResults();
            childDocuments = getValidDocuments (childDocuments); // remove non-approved and expired
            if(childDocuments != null && childDocuments.length != 0)
            {
            	setDocumentNamesToFullPath(childDocuments);
            	doZipDocs(childDocuments);
            	checkForCancelled();
				if (!_bulkDlBean.isCancelled())
				{
					_session.setAttribute(DOWNLOAD_IN_PROGRESS, Boolean.FALSE.toString());	
				}			
			}
			else
			{
				throw new AppianException("The Folder(s) you selected contain no documents, or the documents have not yet been approved.");
			}
		}
		else
		{
			LOG.info("No folder ids passed to handleDownloadFolders");
		    throw new AppianException();
		}
	}
	
	/**
	 * Gets all the children docs of the selected knowledge centers and zips them.
	 * @throws Exception
	 */
	public void handleDownloadKcs() throws Exception
	{
		// Same flow as handleDownloadFolders, starting from the knowledge centers' descendant
		// documents.
		Long[] kcIds = _checkBoxBean.getKcid();
		Document[] childDocuments = new Document[0];
		if (kcIds != null && kcIds.length > 0)
		{
			childDocuments =  (Document[]) _kcs.getDescendantDocumentsOfKnowledgeCentersPaging(kcIds, DEFAULT_START_INDEX, COUNT_ALL, KnowledgeCenter.SORT_BY_NAME, com.torneno.suiteapi.common.Constants.SORT_ORDER_ASCENDING).getResults();
			childDocuments = getValidDocuments (childDocuments); // remove non-approved and expired
			if(childDocuments != null && childDocuments.length != 0)
			{
				setDocumentNamesToFullPath(childDocuments);
				doZipDocs(childDocuments);
				checkForCancelled();
				if (!_bulkDlBean.isCancelled())
				{
					_session.setAttribute(DOWNLOAD_IN_PROGRESS, Boolean.FALSE.toString());	
				}
			}
			else
			{
				throw new AppianException("The KC(s) you selected contain no documents, or the documents have not yet been approved.");
			}
		}
		else
		{
			LOG.info("No kcids passed to handleDownloadKcs");
		    throw new AppianException();
		}
	}
	/**
	 * Adds the file at the given path to the zip under the given entry name.
	 * @throws Exception if something bad happens.
	 */
	public void zipFunc (String filePath_, String zipName_) throws Exception
	{
		// The file streams and entry are kept on the bean rather than in locals, and each call
		// replaces the previous input streams. The input stream is closed after each file, while
		// the entry stays open until the next putNextEntry or the stream's close ends it.
		_bulkDlBean.setFis(new FileInputStream(filePath_));
		_bulkDlBean.setBis(new BufferedInputStream(_bulkDlBean.getFis()));		
		_bulkDlBean.setZipEntry(new ZipEntry(zipName_));
		_bulkDlBean.getZos().putNextEntry(_bulkDlBean.getZipEntry());
		int byteCount = 0;
		byte[] data = new byte[1024];
		// Checked once before reading, so a cancel that arrived since the last file skips this
		// file's data. Inside the loop only the bean flag is read, so reading stops after the
		// current 1024-byte chunk.
		checkForCancelled();
		while ( (byteCount = _bulkDlBean.getBis().read(data,0,1024)) > -1 &&  (!_bulkDlBean.isCancelled()) )
		{
			_bulkDlBean.getZos().write(data, 0, byteCount);
		}
		_bulkDlBean.getBis().close();
	}
	
	/**
	 * Downloads and zips the given documents.
	 * @throws Exception
	 */
	public boolean doZipDocs(Document[] docs_) throws Exception
	{
		// The temp file and zip stream are opened before the empty check, so closeStreams has
		// streams to close even for an empty input.
		_bulkDlBean.setFos(new FileOutputStream(_tempZipFilename));
		_bulkDlBean.setZos(new ZipOutputStream(_bulkDlBean.getFos()));
		
		if (docs_ == null || docs_.length == 0)
		{
			return true;
		}
		Long[] documentIds = new Long[docs_.length];
		Map idToFullNameMap = new HashMap();
		
		// Names are keyed by id so each downloaded result is matched back to its path-qualified
		// name whatever order downloadDocuments returns.
		for(int i = 0; i < docs_.length; i++)
		{		    
		    documentIds[i] = docs_[i].getId();
		    idToFullNameMap.put(documentIds[i],docs_[i].getName());		    
        }
		
		// A failed download is logged and passed on, so the run reports the error.
		Document[] downloaded = null; 
		try
		{
		    // Fetches the current version of every document in one call; each result's internal
		    // filename is the server file that zipFunc reads.
		    downloaded =  _ds.downloadDocuments(documentIds, Document.CURRENT_VERSION, 0);
		}
		catch (Exception e)
		{
			LOG.info("Exception caught downloading documents: " + e);
			throw e;
		}
		String filepath = "";
		String filename = "";
		if (downloaded != null)
		{

			for (int i = 0; i < downloaded.length; i++) 
			{
				filepath = downloaded[i].getInternalFilename();
				filename = (String) idToFullNameMap.get(downloaded[i].getId());
				// convertFileName makes the entry name unique first, since a ZipOutputStream
				// rejects a second entry with the same name.
				zipFunc(filepath, convertFileName(filename));
				checkForCancelled();
				if (_bulkDlBean.isCancelled())
				{
					break;
				}
			}
		}
		// On cancel the partial temp file is deleted, and a failed delete is only logged; the
		// method returns true either way.
		if (_bulkDlBean.isCancelled())
		{
			boolean fileDeleted = del(_tempZipFilename);
			if (!fileDeleted)
			{
				LOG.info("Error while deleting file " + _tempZipFilename);
			}
		}
		
		return true;
	}
	
	/**
	 * Method to add a digit if the filename already exists
	 * @param name_
	 * @return
	 */	
	private String convertFileName(String name_)
	{
		// A name seen before gets "[n]" inserted before its last path segment, using the smallest
		// n not yet taken. For example, "KC/Plans/report.pdf" a second time becomes
		// "KC/Plans/[1]report.pdf", and a third time "KC/Plans/[2]report.pdf". Every returned name
		// is added to _docs, so names stay unique across all files of this instance.
		String origName = null;
		String temp = new String(name_); 
		String path = null;
		int i = 0;
		int index = 0;
		
		if ( name_!= null && name_.length() > 0)
		{			
			index = name_.lastIndexOf(ZIP_ENTRY_NAME_SEPARATOR);
			if (index != -1 )
			{
				origName = new String(name_.substring(index + 1));
				path = new String(name_.substring(0, index + 1));
			}
			else
			{
				origName = new String(name_);
			}
			
			if (!_docs.contains(temp))
			{
				_docs.add(temp);
			}
			else 
			{	
				while(_docs.contains(temp))
				{					
					i++;
					temp = path +"[" + i + "]" + origName;
				}
				_docs.add(temp);
			}
		}
		return temp;
	}

	/**
	 * Must close streams or file will remain "locked" to servlet processes.
	 */
	private void closeStreams()
	{
		// Each close has its own try so one failure does not stop the rest; the zip stream is
		// closed before the file stream beneath it.
		try
		{
			_bulkDlBean.getZos().flush();
		}
		catch(Exception e)
		{
			//Ignore
		}
		try
		{
			_bulkDlBean.getZos().close();
		}
		catch(Exception e)
		{
			//Ignore
		}
		try
		{
			_bulkDlBean.getFos().close();
		}
		catch (Exception e)
		{
			//Ignore
		}
	}
	
	/**
	 * Checks for cancel request from user
	 *
	 */
	private void checkForCancelled()
	{
		// A session value of "true" marks the bean cancelled and is then removed. The request is
		// consumed here, while the bean keeps the cancelled state for the rest of the run.
		if (_session.getAttribute(DOWNLOAD_CANCELLED) != null)
		{
			if (((String) _session.getAttribute(DOWNLOAD_CANCELLED)).equals(Boolean.TRUE.toString()))
			{
				_bulkDlBean.setCancelled(true);
				_session.removeAttribute(DOWNLOAD_CANCELLED);
			}
		}
	}
	
	/**
	 * Replaces each document's name in place with its folder path plus name and extension;
	 * doZipDocs later reads these names. paths[i] must belong to docs_[i], so the service must
	 * return paths in folder id order. E.g. path "/KC/Plans", name "report", extension "pdf" gives
	 * "KC/Plans/report.pdf"; with no extension it gives "KC/Plans/report".
	 */
	private void setDocumentNamesToFullPath(Document[] docs_) throws Exception
	{
		if (docs_ == null || docs_.length == 0)
		{
			return;
		}
		Long[] folderIds = new Long[docs_.length];
		for (int i = 0; i < docs_.length; i++) 
		{
			folderIds[i] = docs_[i].getFolderId();
		}
		String paths[] = _fs.getFullPathStringToFolders(folderIds, ZIP_ENTRY_NAME_SEPARATOR);
		String docName = null;
		String ext = null;
		for (int i = 0; i < docs_.length; i++) 
		{
		    ext = docs_[i].getExtension();
		    docName = (ext!=null && ext.length() > 0) ? docs_[i].getName() + "." + ext : docs_[i].getName();
		    if(paths[i].startsWith(ZIP_ENTRY_NAME_SEPARATOR)) //The first ZIP_ENTRY_NAME_SEPARATOR is not necessary, so lets strip it
		    {
		        paths[i] = paths[i].substring(1);
		    }
			docs_[i].setName(paths[i] + ZIP_ENTRY_NAME_SEPARATOR + docName);
		}
	}
	
	/**
	 * Rejects only the three negative ids declared above; any other id, including other negatives,
	 * counts as valid.
	 */
	private static boolean isValidFileSystemId(Long fileSystemId_)
	{
	    return  !fileSystemId_.equals(NOT_PERMITTED) && 
	    		!fileSystemId_.equals(EXPIRED) && 
	    		!fileSystemId_.equals(PENDING_REVISION);
	}
	
	/**
	 * Deletes the temp file from the temp location
	 * @param name_ name/path of file
	 * @return
	 */
	public boolean del(String name_)
	{
		File file = new File (name_);
		return file.delete();
	}
	
	/**
	 * Returns a null or empty input as given; otherwise returns a new array of the passing
	 * documents in their original order.
	 */
	private static Document[] getValidDocuments( Document [] docs_)
	{
		if( docs_ == null || docs_.length == 0)
		{
			return docs_;
		}
		ArrayList docList = new ArrayList();
		Long fileSystemId = null;
		Timestamp today = new Timestamp(System.currentTimeMillis());
		
		for (int i = 0; i < docs_.length; i++)
		{
			fileSystemId = docs_[i].getFileSystemId();
			// A document passes only if its id is downloadable, it is approved and it expires
			// after now; a null expiration date never expires.
			if (isValidFileSystemId(fileSystemId)
					&& docs_[i].isApproved()
					&& (docs_[i].getExpirationDate() == null || today.before(docs_[i].getExpirationDate())))
			{
				docList.add(docs_[i]);
			}
		}		
		return (Document[]) docList.toArray(new Document[0]);
	}
	
	/**
	 * Called after each handler that returns normally, so it also clears in-progress and marks no
	 * error when the run was cancelled.
	 */
	private void setSessionSuccessAttributes()
	{
	    _session.setAttribute(DOWNLOAD_IN_PROGRESS, Boolean.FALSE.toString());	
		_session.setAttribute(DOWNLOAD_ERROR, Boolean.FALSE.toString());	    
	}
}

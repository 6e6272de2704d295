/*
 * Reads collaboration settings from a configuration resource, each getter returning the value of
 * its named key with the second argument as the default.
 */
package com.torneno.ac;

import com.torneno.common.config.AbstractConfiguration;

public class CollaborationConfiguration
extends AbstractConfiguration
{
	public CollaborationConfiguration() {
		super("resources.appian.ac.collaboration", true);
	}
	

	public int getMaxUploadFileSize() {
	    // The default of 1024000000 is just under Integer.MAX_VALUE, so it fits the int return.
	    return getInt("MAX_UPLOAD_FILE_SIZE", 1024000000);
	}
	
	public int getCollaborationAdministrationGroupId() {
	    return getInt("COLLABORATION_ADMINISTRATION_GROUP_ID", 0);
	}
	
	public int getMinimumDocumentNameLength() {
		return getInt("MINIMUM_DOCUMENT_NAME_LENGTH", 4);
	}

    public String getNotificationCollaboration() {
        return getString("NOTIFICATION_COLLABORATION", "Collaboration");
    }
    
    public int getMaxNumberOfMoveableObjects() {
    	return getInt("MAX_NUMBER_MOVEABLE_OBJECTS", 4);
    }

	public int getNumberOfDaysToDisplay() {
		return getInt("NUM_DAYS_TO_DISPLAY", 5);
	}
	
	public int getMaximumNameLengthBeforeTruncation() {
		return getInt("MAXIMUM_NAME_LENGTH_BEFORE_TRUNCATION", 20);
	}
}

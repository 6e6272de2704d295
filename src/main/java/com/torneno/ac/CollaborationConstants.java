/*
 * Exposes two configured name-length limits as static fields. They start at 4 and 20 and are
 * overwritten in the static block with CollaborationConfiguration values, whose own defaults are
 * also 4 and 20.
 */
package com.torneno.ac;

import com.torneno.suite.cfg.ConfigurationFactory;

public class CollaborationConstants
implements Constants
{
    private static final CollaborationConfiguration config = (CollaborationConfiguration) ConfigurationFactory.getConfiguration(CollaborationConfiguration.class);

    public static int MINIMUM_DOCUMENT_NAME_LENGTH    = 4;
    public static int MAXIMUM_NAME_LENGTH             = 20;
    
    static {
        MINIMUM_DOCUMENT_NAME_LENGTH    = config.getMinimumDocumentNameLength();
        MAXIMUM_NAME_LENGTH             = config.getMaximumNameLengthBeforeTruncation();
    }
    
}

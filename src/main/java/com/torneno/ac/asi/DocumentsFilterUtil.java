/*
 * Filters documents against the comma-separated list in the "extensions" config parameter,
 * comparing in lower case. A null config map, a missing parameter or a list with no tokens leaves
 * the documents unchanged.
 */
package com.torneno.ac.asi;

import com.torneno.suiteapi.collaboration.Document;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class DocumentsFilterUtil {

    private final static String EXTENSIONS = "extensions";

    private final static String TOKENIZER_DELIMITERS=",";

    public static Document[] filterDocsByExtension(Document[] docs, Map configParams) {
        List extensions = retrieveExtensionsToDisplay(configParams);
        if (extensions != null && extensions.size() > 0) {
            // A null document array becomes an empty array only when a filter is active; otherwise
            // null is returned as is.
            if (docs == null) return new Document[0];
            ArrayList results = new ArrayList();
            for (int i = 0; i < docs.length; i++) {
                // With "PDF,Doc" configured, a document with extension "Pdf" is kept, but tokens
                // are not trimmed, so " doc" never matches.
                if (extensions.contains(docs[i].getExtension().toLowerCase()))
                    results.add(docs[i]);
            }
            return (Document[]) results.toArray(new Document[0]);
        } else {
            return docs;
        }
    }

    private static List retrieveExtensionsToDisplay(Map configParams) {
        if (configParams == null) return null;
        String extensionsCsv = (String) configParams.get(EXTENSIONS);
        if (extensionsCsv == null) return null;
        List extensions = new ArrayList();
        // StringTokenizer skips empty tokens, so "pdf,,doc" yields two extensions and "," yields
        // none.
        StringTokenizer tokenizer = new StringTokenizer(extensionsCsv, TOKENIZER_DELIMITERS);
        while (tokenizer.hasMoreTokens()) {
            extensions.add(tokenizer.nextToken().toLowerCase());
        }
        return extensions;
    }
}

package com.jallevel.schematron.validator.artefacts;

import com.jallevel.io.core.stream.Streamable;

import java.util.Date;

/** Container for an artefact. */
public interface Artefact extends Streamable {
   /**
    * Get the name of this particular artefact.
    *
    * @return name of the artefact to use in display.
    */
   String getName();


   /**
    * Get the name of this particular artefact.
    *
    * @return full name of the artefact including location, but not including the location to the repository (zip file, etc)
    */
   String getFullName();


   /**
    * Use the namespace to identify artefacts that are different where names cannot be relied upon to contain version information.
    *
    * @return namespace
    */
   ArtefactNamespace getNamespace();

   /**
    * If available, return the last modified date. The last modified date should only be considered to be definitive if the artefact has yet to be streamed.
    *
    * @return last modified date.
    */
   Date getLastModifiedDate();
}

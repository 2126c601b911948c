/*
 * Parses the compiler's command line into paths for artefacts, output, source and JAR.
 * parseArguments reads the arguments in order into name/value pairs, with a null name for any
 * value that has no option in front of it. The extract methods then each take and remove one pair,
 * running in a fixed order: artefact, output, JAR, source. Because of this order, unnamed values
 * are given out positionally to artefact, then output, then source. validateOptions runs last and
 * checks only the artefact directory.
 */
package com.jallevel.schematron;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

public class SchematronCompilerArgParser {

    private static final String JAR_FILEPATH_OPTION_NAME             = "-jar";
    private static final String ARTEFACT_DIRPATH_OPTION_NAME         = "-a";
    private static final String OUTPUT_DIRPATH_OPTION_NAME           = "-o";
    private static final String SOURCE_DIRPATH_OPTION_NAME           = "-source";

    /**
     * This set is used both to spot option names and to reject a recognised name when it sits
     * where a value should be.
     */
    private static final Set<String> RECOGNISED_PAIRED_OPTION_NAMES = new HashSet<String>(Arrays.asList(
                                                                             JAR_FILEPATH_OPTION_NAME,
                                                                             ARTEFACT_DIRPATH_OPTION_NAME,
                                                                             OUTPUT_DIRPATH_OPTION_NAME,
                                                                             SOURCE_DIRPATH_OPTION_NAME
                                                                     ));

    private String  artefactDirpath;
    private String  outputDirpath;
    /**
     * Once the constructor has run, exactly one of outputDirSpecified and tempDirpathGenerated is
     * true.
     */
    private boolean outputDirSpecified = false;
    private boolean tempDirpathGenerated;
    private String  jarFilepath;
    private String  sourceDirpath;

    /**
     * Parses the provided arguments.
     * 
     * Usage: SchematronCompiler [-jar jar-filepath] -a artefact-dirpath -o output-dirpath <br>
     * where:<br>
     * -a is the artefact directory containing Schematron rules. <br>
     * -o is the output directory, where compiled rule classes will be written. <br>
     * -source is the source directory, where generated rule source code will be written. <br>
     *
     * @param args the command line arguments
     */
    public SchematronCompilerArgParser(String... args) throws SchematronCompilerArgParseException {

        Set<OptionNameAndValue> options = parseArguments(args);

        // The order of these calls decides where unnamed values go. Swapping them would, for
        // example, send the first bare path to output instead of artefact.
        extractAndRemoveArtefactDirpath(options);
        extractAndRemoveOutputDirpath(options);
        extractAndRemoveJarFilepath(options);
        extractAndRemoveSourceDirpath(options);

        validateOptions();
    }

    private Set<OptionNameAndValue> parseArguments(String[] args) throws SchematronCompilerArgParseException {

        // A LinkedHashSet keeps the argument order, which positional assignment depends on.
        Set<OptionNameAndValue> options = new LinkedHashSet<OptionNameAndValue>();

        for (int i = 0; i < args.length; i++) {
            String arg = args[i];

            // Only a recognised option name will retrieve its value from args[].
            if (RECOGNISED_PAIRED_OPTION_NAMES.contains(arg)) {
                // Ensure the option has a corresponding value path.
                if ((i >= (args.length - 1)) || RECOGNISED_PAIRED_OPTION_NAMES.contains(args[i + 1])) {
                    // Thrown when the option is the last argument or is followed by another
                    // recognised name. For example, "-a -o out" fails on "-a". An unknown word
                    // such as "-x" is not a name, so it is stored as a value.
                    throw new SchematronCompilerArgParseException("Value for option \"" + arg + "\" is missing.");
                }
                // The pre-increment uses up the value, so the loop does not read it again as an
                // argument.
                OptionNameAndValue option = new OptionNameAndValue(arg, args[++i]);
                options.add(option);
            }
            else {
                // The option name is missing, so the value is recorded without a name. Unnamed values are
                // assigned positionally when the options are extracted.
                OptionNameAndValue option = new OptionNameAndValue(null, arg);
                options.add(option);
            }
        }

        return options;
    }

    private void extractAndRemoveOutputDirpath(Set<OptionNameAndValue> options) {
        Iterator<OptionNameAndValue> i = options.iterator();
        while (i.hasNext()) {
            OptionNameAndValue option = i.next();
            // Takes the first pair in argument order that is either unnamed or "-o".
            if ((option.name == null) || option.name.equals(OUTPUT_DIRPATH_OPTION_NAME)) {
                outputDirpath = option.value;
                i.remove();
                break;
            }
        }

        // If the output directory was not specified, set it to a temporary location.
        if (outputDirpath == null) {
            // Marks the path as generated, which makes isOutputRequested false even though a path
            // exists.
            tempDirpathGenerated = true;
            // Generate a random non-negative subdirectory name.
            Random generator = new Random();
            // For example, with java.io.tmpdir "/tmp" and a draw of 12345, the path is
            // "/tmp/12345/".
            String tempSubdir = String.valueOf(Math.abs(generator.nextInt()));
            outputDirpath = System.getProperty("java.io.tmpdir") + File.separator + tempSubdir + File.separator;
        }
        else {
            outputDirSpecified = true;
        }
    }

    private void extractAndRemoveArtefactDirpath(Set<OptionNameAndValue> options) {
        Iterator<OptionNameAndValue> i = options.iterator();
        while (i.hasNext()) {
            OptionNameAndValue option = i.next();
            // Takes the first pair that is either unnamed or "-a". An unnamed value placed before
            // "-a" therefore wins, and the "-a" pair is left over.
            if ((option.name == null) || option.name.equals(ARTEFACT_DIRPATH_OPTION_NAME)) {
                artefactDirpath = option.value;
                i.remove();
                break;
            }
        }
    }

    private void extractAndRemoveJarFilepath(Set<OptionNameAndValue> options) {
        Iterator<OptionNameAndValue> i = options.iterator();
        while (i.hasNext()) {
            OptionNameAndValue option = i.next();
            // Only the named "-jar" form counts here; an unnamed value is never taken as the JAR
            // path.
            if ((option.name != null) && option.name.equals(JAR_FILEPATH_OPTION_NAME)) {
                jarFilepath = option.value;
                i.remove();
                break;
            }
        }
    }

    private void extractAndRemoveSourceDirpath(Set<OptionNameAndValue> options) {
        Iterator<OptionNameAndValue> i = options.iterator();
        while (i.hasNext()) {
            OptionNameAndValue option = i.next();
            // Takes whatever unnamed value is still left after artefact and output, or the
            // "-source" pair.
            if ((option.name == null) || option.name.equals(SOURCE_DIRPATH_OPTION_NAME)) {
                sourceDirpath = option.value;
                i.remove();
                break;
            }
        }
    }

    private void validateOptions() throws SchematronCompilerArgParseException {
        // Only the artefact path is checked here; any leftover pairs are dropped without an error.
        if (artefactDirpath == null) {
            throw new SchematronCompilerArgParseException("Artefact dirpath must be specified.");
        }

        File artefactDirectory = new File(this.artefactDirpath);
        if (!artefactDirectory.isDirectory()) {
            throw new SchematronCompilerArgParseException("The artefact path is not a valid directory");
        }
    }

    public String getArtefactDirpath() {
        return artefactDirpath;
    }

    public String getJarFilepath() {
        return jarFilepath;
    }

    public String getOutputDirpath() {
        return outputDirpath;
    }

    public boolean isOutputRequested() {
        // outputDirpath is never null after construction, so this comes down to whether the path
        // was given by the user.
        return (outputDirpath != null) && !tempDirpathGenerated;
    }

    public String getSourceDirpath() {
        return sourceDirpath;
    }

    public boolean isSourceRequested() {
        return sourceDirpath != null;
    }

    public boolean shouldCompile() {
        // With "-a dir -source src" this returns false, but adding "-o out" makes it true again.
        return !isSourceRequested() || outputDirSpecified;
    }

    public boolean isJarRequested() {
        return jarFilepath != null;
    }

}

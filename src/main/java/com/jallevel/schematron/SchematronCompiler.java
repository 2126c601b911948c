/*
 * Command-line entry point that turns a folder of rule artefacts into generated rule classes or
 * sources, and optionally a JAR. main parses the arguments with SchematronCompilerArgParser and
 * stops with exit code 1 on a parse error. compile then maps the parsed paths and flags onto
 * SchematronValidatorParams and hands them to createStaticCompilingValidatorFactory. The JAR, if
 * asked for, is built only after compile returns, from the output directory.
 */
package com.jallevel.schematron;

import com.jallevel.io.core.file.JarBuilder;
import com.jallevel.schematron.generator.javac.JDTByteCodeGenerator;
import com.jallevel.schematron.validator.api.SchematronValidatorFactories;
import com.jallevel.schematron.validator.api.SchematronValidatorParams;

import java.io.File;
import java.io.IOException;

public class SchematronCompiler {

    public static void main(String... args) {

        SchematronCompilerArgParser parser = null;

        try {
            parser = new SchematronCompilerArgParser(args);
        }
        catch (SchematronCompilerArgParseException scapEx) {
            System.out.println("Error:  " + scapEx.getMessage());
            displayUsage();
            // Exiting here is what keeps parser non-null in the lines below.
            System.exit(1);
        }

        SchematronCompiler compilationManager = new SchematronCompiler();
        compilationManager.compile(parser);

        if (parser.isJarRequested()) {
            System.out.println("Building JAR...");
            try {
                JarBuilder.buildJar(parser.getOutputDirpath(), parser.getJarFilepath());
            }
            catch (IOException ioEx) {
                // A JAR failure is only printed, and the run still reaches "Complete."
                System.out.println("Error:  JAR file could not be built:  " + ioEx.getMessage());
            }
        }

        System.out.println("Complete.");
    }

    private static void displayUsage() {
        System.out.println();
        System.out.println("Usage:  " + SchematronCompiler.class.getName()
                + " -a <artefact-dir> [-o <output-dir> [-jar <jar-filepath>]] [-source <source-dir>]");
        System.out.println("where:");
        System.out.println("    -a <artefact-dir>:");
        System.out.println("        Is the directory path containing rule artefacts.");
        System.out.println("    -o <output-dir> (optional):");
        System.out.println("        Is the directory path where compiled rule classes will be written.");
        System.out.println("        If not specified, classes will be written to a temporary directory unless the -source flag is specified.");
        System.out.println("        If the -source flag is specified and the -o flag it omitted then no classes will be compiled.");
        System.out.println("    -source <source-dir> (optional):");
        System.out.println("        Is the directory path where generated rule sources will be written.");
        System.out.println("        If not specified, sources will not be written to a directory.");
        System.out.println("    -jar <jar-filepath> (optional):");
        System.out.println("        Builds a JAR file containing all compiled rule classes at the specified path (including filename).");
        System.out.println();
        switch (File.separatorChar) { // Only UNIX-style and Windows-style separators get an example
            case '/':
                // This example relies on positional values: "~/mov/artefacts" becomes the artefact
                // dir, "~/mov/output" becomes the output dir, and the named -source and -jar
                // values fill their own fields.
                System.out.println("Example:  " + SchematronCompiler.class.getName()
                        + " ~/mov/artefacts ~/mov/output -source ~/mov/source -jar ~/mov/mov.jar");
                break;
            case '\\':
                System.out.println("Example:  " + SchematronCompiler.class.getName()
                        + " C:\\mov\\artefacts C:\\mov\\output -source C:\\mov\\source -jar C:\\mov\\mov.jar");
                break;
        }
    }

    /**
     * Expects a parser whose constructor has already succeeded, so the artefact path is set and
     * the output path is never null.
     */
    public void compile(SchematronCompilerArgParser parser) {
        SchematronValidatorParams params = new SchematronValidatorParams();
        
        // The schematron file path and the schema file path can be the same in this case.
        params.setSchematronFileDirpath(parser.getArtefactDirpath());
        params.setSchemaFileDirpath(parser.getArtefactDirpath());
        
        // Set the temp directory. It will always be set in this case to either a directory specified
        // in the args, or a temporary directory.
        params.setTemporaryDirpath(parser.getOutputDirpath());

        // Set the source directory. This may be null.
        params.setSourceDirpath(parser.getSourceDirpath());
        
        // This is false only when -source is given without an output directory, in which case
        // class writing is switched off.
        if (parser.shouldCompile()) {
            params.setExtendedParam(JDTByteCodeGenerator.X_PROP_WRITE_CLASS_FILES, "true");
            System.out.println("Compiling rule classes and writing to output directory (" + parser.getOutputDirpath()
                    + ")...");
            // The classes-property-file flag is set only on the compile path; the else branch
            // leaves it unset rather than "false".
            params.setExtendedParam(JDTByteCodeGenerator.X_PROP_WRITE_CLASSES_PROPERTY_FILE, "true");
        }
        else {
            params.setExtendedParam(JDTByteCodeGenerator.X_PROP_WRITE_CLASS_FILES, "false");
        }

        // The source flag is only ever set to "true"; when no source dir is given it stays unset.
        if (parser.isSourceRequested()) {
            params.setExtendedParam(JDTByteCodeGenerator.X_PROP_WRITE_SOURCE_CODE, "true");
            System.out.println("Compiling rule sources and writing to output directory ("
                    + parser.getSourceDirpath() + ")...");
        }

        // The returned factory is not needed here and is discarded.
        SchematronValidatorFactories.createStaticCompilingValidatorFactory(params);
    }
}

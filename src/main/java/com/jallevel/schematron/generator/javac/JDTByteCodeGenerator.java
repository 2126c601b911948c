/*
 * Renders each compilable into Java source text through VelocityHelper, optionally writes those
 * sources and a sorted listing of generated class names to disk, then compiles all sources in one
 * batch with the Eclipse JDT compiler and optionally writes the resulting class files.
 * generate(CompilableResult) builds a map keyed by fully qualified class name and hands it to
 * generate(Map), which stores it in the sourceCodes field. The name environment and the compiler
 * requestor inside compileSourceCode both read that field. Type lookups resolve generated sources
 * first and fall back to the classpath. Any compiler error sets the shared hasCompilerErrors flag,
 * which stops class collection and makes the run fail, so a run returns either every compiled
 * class or none.
 */
package com.jallevel.schematron.generator.javac;

import com.jallevel.logging.LoggerFactory;
import com.jallevel.schematron.RuleGeneratorParams;
import com.jallevel.schematron.generator.ByteCode;
import com.jallevel.schematron.generator.ByteCodeGenerationException;
import com.jallevel.schematron.generator.ByteCodeGenerator;
import com.jallevel.schematron.generator.ByteCodeResult;
import com.jallevel.schematron.transformer.Compilable;
import com.jallevel.schematron.transformer.CompilableResult;
import com.jallevel.util.classlookup.PropertiesFileClassCollector;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jdt.core.compiler.CategorizedProblem;
import org.eclipse.jdt.core.compiler.CharOperation;
import org.eclipse.jdt.core.compiler.IProblem;
import org.eclipse.jdt.internal.compiler.ClassFile;
import org.eclipse.jdt.internal.compiler.CompilationResult;
import org.eclipse.jdt.internal.compiler.DefaultErrorHandlingPolicies;
import org.eclipse.jdt.internal.compiler.ICompilerRequestor;
import org.eclipse.jdt.internal.compiler.IErrorHandlingPolicy;
import org.eclipse.jdt.internal.compiler.classfmt.ClassFileReader;
import org.eclipse.jdt.internal.compiler.classfmt.ClassFormatException;
import org.eclipse.jdt.internal.compiler.env.ICompilationUnit;
import org.eclipse.jdt.internal.compiler.env.INameEnvironment;
import org.eclipse.jdt.internal.compiler.env.NameEnvironmentAnswer;
import org.eclipse.jdt.internal.compiler.impl.CompilerOptions;
import org.eclipse.jdt.internal.compiler.problem.DefaultProblemFactory;

public class JDTByteCodeGenerator implements ByteCodeGenerator
{
    private static final Logger log = LoggerFactory.getLogger("schematron.generator");
    
    /**
     * <em>(default = false)</em> Set this to write the generated source code to the file system
     */
    public static final String X_PROP_WRITE_SOURCE_CODE = "x_write_source_code";
    
    /**
     * <em>(default = true)</em> Set this to false to prevent any writings of generated class files to file system;
     * this also disables compilation
     */
    public static final String X_PROP_WRITE_CLASS_FILES = "x_write_class_files";
    
    /**
     * <em>(default = false)</em> Set this to write a properties file listing the generated classes. The file may be
     * useful when loading multiple generated classes
     */
    public static final String X_PROP_WRITE_CLASSES_PROPERTY_FILE = "x_write_classes_property_file";
    
    static final char[] NO_FILENAME = new char[0];
    
    
    /**
     * Sources of the current run, keyed by fully qualified class name; generate(Map) must set this
     * before compileSourceCode runs, because type lookup and namespace lookup both read it.
     */
    private Map<String, SourceCode> sourceCodes;
    
    /**
     * Only the requestor sets this to true, so each run must reset it first; once true it also
     * stops class files from later results being collected.
     */
    private boolean hasCompilerErrors = false;
    
    /**
     * Root for class files and for the classes property file; stays null when class-file writing
     * is off at construction, and then neither is written unless setOutputRootDir supplies a
     * directory.
     */
    private File outputRootDir;
    
    /**
     * Root for written .java files; set only when source writing was enabled at construction, so
     * setWriteSourceCode(true) alone writes nothing while this is null.
     */
    private File sourceRootDir;
    
    /**
     * When false, generate skips compilation and returns an empty ByteCodeResult.
     */
    private boolean compileSourceCode = true;
    
    private boolean writeSourceCode = false;
    
    private boolean writeClassFiles = false;
    
    private boolean writeClassesPropertyFile = false;
    
    /**
     * This and classesPropertyFileDirpath are read only by writeClassesPropertyFile and are filled
     * only when the constructor saw that option enabled.
     */
    private String basePackageName = null;
    
    private String classesPropertyFileDirpath = null;
    
    
    public JDTByteCodeGenerator( RuleGeneratorParams ruleGeneratorParams )
    {
        super();
        
        // The field default is false, but the extended parameter defaults to true, so class files
        // are written unless the parameter turns them off.
        writeClassFiles = ruleGeneratorParams.getExtendedParams()
                        .getBoolean( X_PROP_WRITE_CLASS_FILES, true );
        
        if ( writeClassFiles ) {
            outputRootDir = new File( ruleGeneratorParams.getTemporaryDirpath() );
        }
        else {
            // outputRootDir stays null on this path, which also suppresses the classes property
            // file in generate.
            setCompileSourceCode( false );
        }
        
        writeSourceCode = ruleGeneratorParams.getExtendedParams().getBoolean( X_PROP_WRITE_SOURCE_CODE, false );
        
        if ( writeSourceCode ) {
            sourceRootDir = new File( ruleGeneratorParams.getSourceDirpath() );
        }
        
        writeClassesPropertyFile = ruleGeneratorParams.getExtendedParams().getBoolean(
                        X_PROP_WRITE_CLASSES_PROPERTY_FILE, false );
        
        if ( writeClassesPropertyFile ) {
            basePackageName = ruleGeneratorParams.getGeneratorRootJavaPackage();
            // The package becomes a relative directory under outputRootDir, for example "x.y.z"
            // becomes "x/y/z".
            classesPropertyFileDirpath = basePackageName.replace( '.', '/' );
        }
    }
    
    
    /**
     * Lets a caller supply the class-file root when the constructor left it null, which enables
     * both class-file and property-file writing.
     */
    public void setOutputRootDir( File outputRootDir )
    {
        this.outputRootDir = outputRootDir;
    }
    
    public void setCompileSourceCode( boolean compileSourceCode )
    {
        this.compileSourceCode = compileSourceCode;
    }
    
    public void setWriteSourceCode( boolean writeSourceCode )
    {
        this.writeSourceCode = writeSourceCode;
    }
    
    public void setWriteClassFiles( boolean writeClassFiles )
    {
        this.writeClassFiles = writeClassFiles;
    }
    
    public void setWriteClassesPropertyFile( boolean writeClassesPropertyFile )
    {
        this.writeClassesPropertyFile = writeClassesPropertyFile;
    }
    
    
    //implementing ByteCodeGenerator
    public ByteCodeResult generate( CompilableResult compilables )
        throws ByteCodeGenerationException
    {
        // A fresh map per call, so names from an earlier run are never compiled again.
        Map<String, SourceCode> sourceCodes = new HashMap<String, SourceCode>();
        
        for ( Compilable compilable : compilables.getCompilables() ) {
            // Returns null for compilables of a kind it cannot render; those compilables are
            // skipped.
            SourceCode sourceCode = VelocityHelper.runVelocityTemplates( compilable );
            
            if ( sourceCode != null ) {
                // Two compilables with the same fully qualified name leave only the later source
                // in the map.
                sourceCodes.put( sourceCode.getFullyQualifiedClassName(), sourceCode );
                // Set after the put on the same object, so the map entry carries the namespaces
                // the requestor later assigns to every class compiled from this source.
                sourceCode.setApplicableNamespaces( compilable.getApplicableNamespaces() );
            }
        }
        
        return generate( sourceCodes );
    }
    
    public ByteCodeResult generate( Map<String, SourceCode> sourceCodes )
        throws ByteCodeGenerationException
    {
        // The requestor only ever sets the flag to true, so it must start false for each run.
        hasCompilerErrors = false;
        this.sourceCodes = sourceCodes;
        
        try {
            // Sources and the property file are written before compiling, so they are on disk even
            // when compilation then throws.
            if ( writeSourceCode && sourceRootDir != null ) {
                for ( SourceCode sourceCode : sourceCodes.values() ) {
                    writeSourceCodeToFile( sourceCode );
                }
            }
            
            if ( writeClassesPropertyFile && outputRootDir != null ) {
                writeClassesPropertyFile( sourceCodes );
            }
            
            // An empty result is returned when compilation is switched off.
            ByteCodeResult byteCodeResult = new ByteCodeResult();
            
            if ( compileSourceCode ) {
                byteCodeResult = compileSourceCode();
                
                // Reached only after an error-free compile, because compileSourceCode throws when
                // any error was reported.
                if ( writeClassFiles && outputRootDir != null ) {
                    for ( ByteCode byteCode : byteCodeResult.getByteCodes() ) {
                        writeClassToFile( byteCode );
                    }
                }
            }
            
            return byteCodeResult;
        }
        catch ( IOException ioEx ) {
            // Only I/O failures from the file writes are wrapped here; a
            // ByteCodeGenerationException from compilation passes through unchanged.
            throw new ByteCodeGenerationException( ioEx );
        }
    }
    
    
    /**
     * Merges the class names already listed in the file with this run's names, then rewrites the
     * file with one "name=" line each. The TreeSet sorts the names and drops duplicates. For
     * example, a file holding "a.X=" plus a run producing "a.Y" ends up as "a.X=" followed by
     * "a.Y=".
     */
    private void writeClassesPropertyFile( Map<String, SourceCode> sourceCodes )
        throws IOException
    {
        SortedSet<String> classNames = new TreeSet<String>();
        
        File outputDir = new File( outputRootDir, classesPropertyFileDirpath );
        if ( !outputDir.exists() ) {
            outputDir.mkdirs();
        }
        
        // The file path comes from PropertiesFileClassCollector and is resolved against
        // outputRootDir rather than against the directory created above.
        String classesPropertyFilepath = ( PropertiesFileClassCollector.createPropertiesPathAndFilename(
                        basePackageName, null ) );
        File classesPropertyFile = new File( outputRootDir, classesPropertyFilepath );
        
        if ( classesPropertyFile.exists() ) {
            BufferedReader reader = new BufferedReader( new FileReader( classesPropertyFile ) );
            try {
                String line = reader.readLine();
                // Each existing line must be non-empty, since the last character is cut off
                // unconditionally and an empty line would throw StringIndexOutOfBoundsException.
                while ( line != null ) {
                    // strip the trailing '='
                    String className = line.substring( 0, line.length() - 1 );
                    classNames.add( className );
                    
                    line = reader.readLine();
                }
            }
            finally {
                reader.close();
            }
        }
        
        for ( SourceCode sourceCode : sourceCodes.values() ) {
            String className = sourceCode.getFullyQualifiedClassName();
            classNames.add( className );
        }
        
        // FileWriter truncates the file, which is why the old entries were read back first and are
        // written out again with the new ones.
        BufferedWriter writer = new BufferedWriter( new FileWriter( classesPropertyFile ) );
        try {
            for ( String className : classNames ) {
                
                writer.write( className + "=" );
                writer.newLine();
            }
        }
        finally {
            writer.close();
        }
    }
    
    public void postGenerationTearDown()
    {
    // nothing to teardown
    }
    
    /**
     * Writes the source to sourceRootDir under its package directory, for example package "p.q"
     * and class "R" become p/q/R.java. OutputStreamWriter without a charset encodes with the
     * platform default encoding.
     */
    protected void writeSourceCodeToFile( SourceCode sourceCode )
        throws IOException
    {
        String packagePath = sourceCode.getPackageName().replace( '.', '/' );
        
        File outputDir = new File( sourceRootDir, packagePath );
        if ( !outputDir.exists() ) {
            outputDir.mkdirs();
        }
        
        File sourceCodeFile = new File( outputDir, sourceCode.getClassName() + ".java" );
        
        OutputStreamWriter writer = new OutputStreamWriter( new BufferedOutputStream(
                        new FileOutputStream( sourceCodeFile ) ) );
        try {
            writer.write( sourceCode.getText() );
        }
        finally {
            writer.close();
        }
    }
    
    /**
     * Splits the binary class name at its last dot into a package directory and a file name. For
     * example "p.q.R$1" gives directory "p/q" and file "R$1.class". A name with no dot, or whose
     * only dot is its first character, is written directly under outputRootDir.
     */
    protected void writeClassToFile( ByteCode byteCode )
        throws IOException
    {
        String className = byteCode.getName();
        
        String packagePath = "";
        int index = className.lastIndexOf( '.' );
        if ( index > 0 ) {
            packagePath = className.substring( 0, index ).replace( '.', '/' );
            className = className.substring( index + 1, className.length() );
        }
        
        File outputDir = new File( outputRootDir, packagePath );
        if ( !outputDir.exists() ) {
            outputDir.mkdirs();
        }
        
        File classFile = new File( outputDir, className + ".class" );
        
        OutputStream output = new BufferedOutputStream( new FileOutputStream( classFile ) );
        
        try {
            output.write( byteCode.getBytes() );
        }
        finally {
            output.close();
        }
    }
    
    /**
     * Compiles every source of the run in one batch, so the sources can refer to each other. The
     * name environment answers type and package queries, and the requestor collects class files
     * into byteCodes. Returns the collected classes, or throws once any error was reported.
     */
    protected ByteCodeResult compileSourceCode()
        throws ByteCodeGenerationException
    {
        // A loader with no URLs of its own, so it delegates to its parent and finds JDK and
        // library classes on the application classpath.
        final ClassLoader classLoader = new URLClassLoader( new URL[0] );
        
        // Filled only by the requestor while compile runs.
        final Set<ByteCode> byteCodes = new HashSet<ByteCode>();
        
        INameEnvironment env = new INameEnvironment() {
            
            public NameEnvironmentAnswer findType( char[][] compoundTypeName )
            {
                String typeNameStr = toCompoundNameString( compoundTypeName );
                return findType( typeNameStr );
            }
            
            public NameEnvironmentAnswer findType( char[] typeName, char[][] packageName )
            {
                String typeNameStr = toCompoundNameString( CharOperation.arrayConcat( packageName, typeName ) );
                return findType( typeNameStr );
            }
            
            // Generated sources win over the classpath and are returned as source units for JDT to
            // compile from text. Otherwise the .class resource is read fully and parsed. Returns
            // null when the type is in neither place, or when reading or parsing fails, which is
            // only logged.
            private NameEnvironmentAnswer findType( String className )
            {
                InputStream is = null;
                try {
                    SourceCode sourceCode = sourceCodes.get( className );
                    if ( sourceCode != null ) {
                        return new NameEnvironmentAnswer( new SourceCodeCompilationUnit( JDTByteCodeGenerator.this,
                                        sourceCode ), null );
                    }
                    else {
                        String resourceName = className.replace( '.', '/' ) + ".class";
                        is = classLoader.getResourceAsStream( resourceName );
                        if ( is != null ) {
                            byte[] buf = new byte[ 8192 ];
                            ByteArrayOutputStream baos = new ByteArrayOutputStream( buf.length );
                            int count;
                            
                            // Copies the resource in 8 KB chunks until read signals the end of the
                            // stream.
                            while ( ( count = is.read( buf, 0, buf.length ) ) > 0 ) {
                                baos.write( buf, 0, count );
                            }
                            
                            baos.flush();
                            byte[] classBytes = baos.toByteArray();
                            char[] fileName = className.toCharArray();
                            
                            ClassFileReader classFileReader = new ClassFileReader( classBytes, fileName, true );
                            return new NameEnvironmentAnswer( classFileReader, null );
                        }
                    }
                }
                catch ( IOException exc ) {
                    log.log( Level.SEVERE, "Compilation error", exc );
                }
                catch ( ClassFormatException exc ) {
                    log.log( Level.SEVERE, "Compilation error", exc );
                }
                finally {
                    if ( is != null ) {
                        try {
                            is.close();
                        }
                        catch ( IOException exc ) {
                            // swallow
                        }
                    }
                }
                return null;
            }
            
            // A name counts as a package when it is not a generated class and no .class resource
            // of that name exists. So "java.lang.String" gives false, while "java.util", like any
            // unknown name, gives true.
            private boolean isPackage( String qualifiedName )
            {
                if ( sourceCodes.containsKey( qualifiedName ) ) {
                    return false;
                }
                else {
                    String resourceName = qualifiedName.replace( '.', '/' ) + ".class";
                    
                    InputStream is = classLoader.getResourceAsStream( resourceName );
                    if ( is != null ) {
                        try {
                            is.close();
                        }
                        catch ( IOException exc ) {
                            // swallow
                        }
                    }
                    return ( is == null );
                }
            }
            
            public boolean isPackage( char[][] parentPackageName, char[] packageName )
            {
                String parentPackageNameStr = toCompoundNameString( parentPackageName );
                String packageNameStr = new String( packageName );
                
                // A capitalised name whose parent is not a package is taken as a nested type and
                // rejected. For a top-level name the parent string is empty, and no dot is added.
                if ( ( Character.isUpperCase( packageNameStr.charAt( 0 ) ) ) &&
                                ( !isPackage( parentPackageNameStr ) ) ) {
                    return false;
                }
                
                // For example, parent {"java"} and name "util" are joined into "java.util", which
                // finds no class resource and so is a package.
                return isPackage( toCompoundNameString( CharOperation.arrayConcat( parentPackageName, packageName ) ) );
            }
            
            public void cleanup()
            {
            // nothing to cleanup
            }
        };
        
        // The compiler keeps going past errors, so every problem in the batch reaches the
        // requestor and gets logged.
        IErrorHandlingPolicy policy = DefaultErrorHandlingPolicies.proceedWithAllProblems();
        
        // Source level, target class-file version and compliance are all pinned to 1.7.
        String compilerVersion = "1.7";
        
        Map<String, String> settings = new HashMap<String, String>();
        // Class files carry line-number and source-file attributes, and deprecation warnings are
        // turned off.
        settings.put( "org.eclipse.jdt.core.compiler.debug.lineNumber", "generate" );
        settings.put( "org.eclipse.jdt.core.compiler.debug.sourceFile", "generate" );
        settings.put( "org.eclipse.jdt.core.compiler.problem.deprecation", "ignore" );
        settings.put( "org.eclipse.jdt.core.compiler.source", compilerVersion );
        settings.put( "org.eclipse.jdt.core.compiler.codegen.targetPlatform", compilerVersion );
        settings.put( "org.eclipse.jdt.core.compiler.compliance", compilerVersion );
        
        CompilerOptions options = new CompilerOptions( settings );
        DefaultProblemFactory factory = new DefaultProblemFactory( Locale.getDefault() );
        
        ICompilerRequestor requestor = new ICompilerRequestor() {
            // Called per compilation result. Only problems flagged as errors set the flag and are
            // logged; warnings are ignored.
            public void acceptResult( CompilationResult result )
            {
                if ( result.hasProblems() ) {
                    CategorizedProblem[] problems = result.getProblems();
                    for ( int i = 0, problemCount = problems.length; i < problemCount; i++ ) {
                        IProblem problem = problems[i];
                        
                        if ( problem.isError() ) {
                            hasCompilerErrors = true;
                            log.log( Level.SEVERE, problem.getMessage() );
                        }
                    }
                }
                
                // The flag is shared across the whole batch, so after one erroneous unit no later
                // result adds class files either.
                if ( !hasCompilerErrors ) {
                    ClassFile[] classFiles = result.getClassFiles();
                    
                    for ( ClassFile classFile : classFiles ) {
                        // The dotted compound name keeps '$' for nested types, for example
                        // "p.R$Inner".
                        String className = toCompoundNameString( classFile.getCompoundName() );
                        byte[] bytes = classFile.getBytes();
                        
                        // inner classes take the namespaces of their enclosing class
                        String mainClassName = className;
                        // "p.R$Inner" is cut to "p.R", the key under which the top-level source
                        // was stored.
                        int index = mainClassName.indexOf( '$' );
                        if ( index != -1 ) {
                            mainClassName = mainClassName.substring( 0, index );
                        }
                        
                        // Every emitted class file needs its top-level name in sourceCodes,
                        // otherwise get returns null and the next call throws.
                        Set<String> applicableNamespaces = sourceCodes.get( mainClassName )
                                        .getApplicableNamespaces();
                        
                        ByteCode byteCode = new ByteCode( applicableNamespaces, className, bytes );
                        byteCodes.add( byteCode );
                    }
                }
            }
        };
        
        // One compilation unit per source, in the map's iteration order.
        ICompilationUnit[] compilationUnits = new ICompilationUnit[ sourceCodes.size() ];
        
        int index = 0;
        for ( SourceCode sourceCode : sourceCodes.values() ) {
            compilationUnits[ index++ ] = new SourceCodeCompilationUnit( this, sourceCode );
        }
        
        org.eclipse.jdt.internal.compiler.Compiler compiler = new org.eclipse.jdt.internal.compiler.Compiler(
                        env, policy, options.getMap(), requestor, factory );
        compiler.compile( compilationUnits );
        
        // Checked after the whole batch, so a single error anywhere discards all classes of the
        // run.
        if ( hasCompilerErrors ) {
            throw new ByteCodeGenerationException( "compilation problems found" );
        }
        
        return new ByteCodeResult( byteCodes );
    }
    
    /**
     * Joins name segments with dots, for example {"java","util"} gives "java.util"; a null or
     * empty array gives "".
     */
    private static String toCompoundNameString( char[][] compoundName )
    {
        StringBuilder builder = new StringBuilder();
        if ( compoundName != null ) {
            String sep = "";
            for ( char[] subName : compoundName ) {
                builder.append( sep ).append( new String( subName ) );
                sep = ".";
            }
        }
        
        return builder.toString();
    }
    
}

/*
 * Adapts a SourceCode to the JDT compilation-unit interface, so JDTByteCodeGenerator can compile
 * generated text held in memory. Contents, main type name and package segments are read from the
 * SourceCode on every call, and each unit reports the same empty file name.
 */
package com.jallevel.schematron.generator.javac;

import org.eclipse.jdt.internal.compiler.env.ICompilationUnit;

class SourceCodeCompilationUnit implements ICompilationUnit
{
    final SourceCode sourceCode;
    
    final JDTByteCodeGenerator generator;
    
    SourceCodeCompilationUnit( JDTByteCodeGenerator generator, SourceCode sourceCode )
    {
        super();
        this.generator = generator;
        this.sourceCode = sourceCode;
    }
    
    //implementing ICompilationUnit
    
    public char[] getFileName()
    {
        return JDTByteCodeGenerator.NO_FILENAME;
    }
    
    public char[] getContents()
    {
        return sourceCode.getText().toCharArray();
    }
    
    public char[] getMainTypeName()
    {
        return sourceCode.getClassName().toCharArray();
    }
    
    public char[][] getPackageName()
    {
        // The split is on a literal dot: "p.q" gives {"p","q"}, while an empty package gives the
        // single segment {""}.
        String[] subPackages = sourceCode.getPackageName().split( "\\." );
        char[][] result = new char[ subPackages.length ][];
        
        for ( int i = 0; i < result.length; i++ ) {
            result[ i ] = subPackages[ i ].toCharArray();
        }
        
        return result;
    }
    
    public boolean ignoreOptionalProblems()
    {
        return false;
    }
    
}

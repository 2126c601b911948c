/*
 * Holds one generated class: its package, simple name, rendered Java text and the namespaces it
 * applies to. Identity and hash depend only on package and name, so text and namespaces can change
 * while the object sits in a map or set. The fully qualified name, used as the map key and for
 * compiler lookups, is built once in the constructor.
 */
package com.jallevel.schematron.generator.javac;

import com.jallevel.util.HashCode;

import java.util.Objects;
import java.util.Set;

public class SourceCode
{
    private final String packageName;
    private final String className;
    private final String fqClassName;
    private String text;
    private Set<String> applicableNamespaces;
    
    /**
     * Cached once from the two final fields, so it always agrees with equals.
     */
    private int hashCode;
    
    
    public SourceCode( String packageName, String className )
    {
        this.packageName = packageName;
        this.className = className;
        calculateHashCode();
        
        String fqClassName = className;
        // A null or empty package yields just the class name, for example ("", "R") gives "R" and
        // ("p.q", "R") gives "p.q.R".
        if ( packageName != null && packageName.length() > 0 ) {
            fqClassName = packageName + '.' + fqClassName;
        }
        this.fqClassName = fqClassName;
    }
    
    public String getPackageName()
    {
        return packageName;
    }
    
    public String getClassName()
    {
        return className;
    }
    
    public String getFullyQualifiedClassName()
    {
        return fqClassName;
    }
    
    public String getText()
    {
        return text;
    }
    
    public void setText( String text )
    {
        this.text = text;
    }
    
    public Set<String> getApplicableNamespaces()
    {
        return applicableNamespaces;
    }
    
    public void setApplicableNamespaces( Set<String> applicableNamespaces )
    {
        this.applicableNamespaces = applicableNamespaces;
    }
    
    private void calculateHashCode()
    {
        int hashCode = 23;
        hashCode = HashCode.hash( hashCode, packageName );
        hashCode = HashCode.hash( hashCode, className );
        this.hashCode = hashCode;
    }
    
    //overriding Object
    @Override
    public int hashCode()
    {
        return hashCode;
    }
    
    //overriding Object
    @Override
    public boolean equals( Object o )
    {
        if ( o == this ) {
            return true;
        }
        else if ( o == null || o.getClass() != getClass() ) {
            return false;
        }
        
        SourceCode other = (SourceCode) o;
        // A null package matches only a null package; className is dereferenced directly, so it
        // must be non-null for equals.
        return ( Objects.equals( packageName, other.packageName ) && className.equals( other.className ) );
    }
    
    @Override
    public String toString()
    {
        // Unlike fqClassName, this always inserts the dot, so a null package prints as "null.R".
        return "\n" + packageName + "." + className + "\n" + text + "\n";
    }
    
}

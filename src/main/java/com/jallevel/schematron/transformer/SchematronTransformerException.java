/*
 * Unchecked exception for transformer failures. SchemaManager wraps checked exceptions from model
 * creation in it, so callers need not declare them.
 */
package com.jallevel.schematron.transformer;

public class SchematronTransformerException extends RuntimeException
{
   public SchematronTransformerException()
   {
   }

   public SchematronTransformerException(String message)
   {
      super(message);
   }

   public SchematronTransformerException(Throwable cause)
   {
      super(cause);
   }

   public SchematronTransformerException(String message, Throwable cause)
   {
      super(message, cause);
   }
}

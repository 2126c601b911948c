/*
 * Holds shared state for one transformation run. That state is the CompilableResult collecting
 * compilables and problems, an optional schema manager, and a validator error code and message.
 * The add, raise, list and clear methods delegate straight to the result, so everything they
 * record is visible through getCompilableResult.
 */
package com.jallevel.schematron.transformer;

import java.util.List;

public class SchematronTransformerContext
{
   /**
    * Created with the context and never replaced, so every problem and compilable lands in this
    * one result.
    */
   private final CompilableResult result = new CompilableResult();
   private SchemaManager schemaManager;
   /**
    * Both values stay null until setValidatorError, which always sets them together.
    */
   private String validatorErrorCode = null;
   private String validatorErrorMessage = null;

   /**
    * Returns the compilable result.
    */
   public CompilableResult getCompilableResult()
   {
      return result;
   }

   /**
    * Returns the schema manager.
    */
   public SchemaManager getSchemaManager()
   {
      // Null until setSchemaManager has been called.
      return schemaManager;
   }

   /**
    * Sets the schema manager.
    */
   public void setSchemaManager(SchemaManager schemaManager)
   {
      this.schemaManager = schemaManager;
   }

   public String getValidatorErrorCode()
   {
      return validatorErrorCode;
   }

   public String getValidatorErrorMessage()
   {
      return validatorErrorMessage;
   }

   public void setValidatorError(String code, String message)
   {
      this.validatorErrorCode = code;
      this.validatorErrorMessage = message;
   }

   public void addCompilable(Compilable compilable)
   {
      result.addCompilable(compilable);
   }

   public void raiseProblem(Object target, CompilerProblem.Category category,
            String message)
   {
      result.raiseProblem(new CompilerProblem(category, message, target));
   }

   public void raiseProblem(Object target, CompilerProblem.Category category,
            String message, Throwable cause)
   {
      result.raiseProblem(new CompilerProblem(category, message, target, cause));
   }

   public List<CompilerProblem> listProblems(Object target)
   {
      return result.listProblems(target);
   }

   public void clearProblems()
   {
      result.clearProblems();
   }
}

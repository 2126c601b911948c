/*
 * Holds an ordered list of Transformations and applies them in sequence. They are either compiled
 * from pattern text, read from a file, stream or string through the ANTLR-generated
 * TransformerPatternLexer and TransformerPatternCompiler, or supplied directly. Constructors and
 * addTransforms only append, so list order is construction order followed by later additions.
 * Constructors that parse rethrow any failure as a RuntimeException.
 */
package com.jallevel.xslt2java.transformer;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.transformer.compiler.TransformerPatternCompiler;
import com.jallevel.xslt2java.transformer.compiler.TransformerPatternLexer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.antlr.runtime.ANTLRInputStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;

public class ExpressionTransformer {

   private final List<Transformation> patterns = new ArrayList<Transformation>();

   public static final String PATTERN_FILE_PATH = "patternFilePath";

   protected ExpressionTransformer(List<Transformation> patterns) {
      this.patterns.addAll(patterns);
   }

   public ExpressionTransformer(String filePath) {
      this(new File(filePath));
   }

   /**
    * Chains lexer, token stream and compiler over the given input stream.
    */
   private static TransformerPatternCompiler makeParser(InputStream is) throws IOException {
      TransformerPatternLexer lexer = new TransformerPatternLexer(new ANTLRInputStream(is));
      return new TransformerPatternCompiler(new CommonTokenStream(lexer));
   }

   public ExpressionTransformer(File f) {
      try {
         TransformerPatternCompiler patternCompiler = makeParser(new FileInputStream(f));
         patterns.addAll(patternCompiler.compilePatterns());
      }
      catch (Exception e) {
         // Checked IOException and RecognitionException are wrapped as unchecked, so these
         // constructors declare no exceptions.
         throw new RuntimeException(e);
      }
   }

   public ExpressionTransformer(InputStream is) {
      try {
         TransformerPatternCompiler patternCompiler = makeParser(is);
         patterns.addAll(patternCompiler.compilePatterns());
      }
      catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * The transforms are appended at the end, so they run after any compiled patterns.
    */
   public void addTransforms(Transformation[] specialTransforms) {
      for (Transformation specialOpt : specialTransforms) {
         patterns.add(specialOpt);
      }
   }

   protected void addPattern(String pattern) throws RecognitionException, IOException {
      patterns.add(compilePattern(pattern));
   }

   /**
    * A non-static inner class, so each instance is tied to an enclosing transformer.
    */
   public class TransformationResult {

      public Expression expression;
      public boolean patternMatched = false;

      public TransformationResult() {
      }
   }

   public TransformationResult transform(Expression e) {
      TransformationResult result = new TransformationResult();
      result.expression = e;
      // One pass over the list, where each pattern sees the running result. For example, if A
      // rewrites e to e' and B matches e', the result is B(e'). A is not rerun even if B's output
      // would match it.
      for (Transformation pattern : patterns) {
         if (pattern.matches(result.expression)) {
            result.expression = pattern.apply(result.expression);
            result.patternMatched = true;
         }
      }
      return result;
   }

   protected static Transformation compilePattern(String pattern) throws RecognitionException, IOException {
      // getBytes uses the platform default charset to encode the pattern text.
      TransformerPatternCompiler patternCompiler = makeParser(new ByteArrayInputStream(pattern.getBytes()));
      return patternCompiler.compilePattern();
   }
}

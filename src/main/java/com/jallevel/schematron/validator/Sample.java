/*
 * Benchmarks the validator by repeatedly validating every XML file in one directory and printing
 * the throughput. The constructor builds a single validator factory from fixed parameters. On each
 * of 100000 passes, main reopens the directory's XML files as streams, hands them to doValidation,
 * counts them, closes them and clears the list, then reports the total count, elapsed time and
 * rate.
 */
package com.jallevel.schematron.validator;

import com.jallevel.docValidator.ValidationException;
import com.jallevel.io.core.file.XMLFileNameFilter;
import com.jallevel.io.core.stream.NullOutputStream;
import com.jallevel.schematron.validator.api.SchematronValidator;
import com.jallevel.schematron.validator.api.SchematronValidatorFactories;
import com.jallevel.schematron.validator.api.SchematronValidatorFactory;
import com.jallevel.schematron.validator.api.SchematronValidatorParams;
import com.jallevel.schematron.validator.api.ValidationType;
import com.jallevel.util.Stopwatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * sample client class for validating eSubmissions
 */
public class Sample {

	private final SchematronValidatorFactory validatorFactory;

	public static void main(String[] args) throws Exception {
		List<InputStream> streams = new ArrayList<InputStream>();
		// create the sample validating client
		Sample processor = new Sample();

		if (args.length != 1) {
			System.err.println("Usage: Sample <directory to process>");
			System.exit(1);
		}
		// get the process directory to process
		String directoryToProcess = args[0];
		File file = new File(directoryToProcess);
		String[] filesToProcess = new String[0];

		Stopwatch stopwatch = new Stopwatch();
		stopwatch.start();
		int submissionCount = 0;
		// Files are reopened on every pass because each stream is closed at the end of the pass
		// before the next one starts; if the path is not a directory, no streams are added and the
		// count stays zero.
		for (int j = 0; j < 100000; j++) {

			if (file.isDirectory()) {
				// open only the xml files in the directory
				filesToProcess = file.list(new XMLFileNameFilter());
				for (String fileName : filesToProcess) {
					streams.add(new FileInputStream(directoryToProcess
							+ File.separatorChar + fileName));
				}
			}
			processor.doValidation(streams);
			submissionCount += streams.size();
			for (InputStream stream : streams) {
				stream.close();
			}
			streams.clear();
		}
		stopwatch.stop();
		System.out.println("Processed " + submissionCount + " submissions in "
				+ stopwatch.elapsed() + "ms");
		// The elapsed value is treated as milliseconds: for example, 2000 submissions in 4000 ms
		// gives 2000 / 4.0 = 500 submissions per second.
		double submissionsPerSecond = submissionCount
				/ (stopwatch.elapsed() / 1000.0);
		System.out.println("That's " + submissionsPerSecond
				+ " submissions per second");

	}

	/**
	 * Logging is off, validation covers business rules only and each submission reports at most
	 * 100 errors; this factory is reused for every validation in the run.
	 */
	private Sample() {
		SchematronValidatorParams params = new SchematronValidatorParams();
		params.setTemporaryDirpath("tmp");
		params.setRIMArtefactsDirectory("rimArtefacts");
		params.setLoggingLevel(Level.OFF);
		params.setValidationType(ValidationType.BUSINESS_ONLY);
		params.setMaxErrors(100);

		validatorFactory = SchematronValidatorFactories
				.createStaticCompilingValidatorFactory(params);
	}

	/**
	 * A fresh validator is created for each stream, and all output goes to a discarding stream; a
	 * ValidationException is printed and does not stop the remaining inputs.
	 */
	public void doValidation(List<InputStream> inputs) {

		for (InputStream is : inputs) {
			SchematronValidator validator = validatorFactory
					.createValidator();
			try {
				validator.validateSubmission(is, new NullOutputStream());
			} catch (ValidationException e) {
				e.printStackTrace();
			}
		}
	}
}

package validationResponse.output;

/**
 * properties for the validation response
 */
public class ValidationResponseParams {
}

/* Stand-in for the shared extension library, which this repository does not hold: only the members the service calls. */
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Arrays;

@ApplicationScoped
public class StringHelper {

	public Boolean isBlank(String value) {
		return value == null || value.isBlank();
	}

	public Boolean isAllBlank(String... values) {
		return Arrays.stream(values).allMatch(this::isBlank);
	}
}

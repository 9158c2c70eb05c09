/* Stand-in for the shared extension library, which this repository does not hold: only the members the service calls. */
package ci.gouv.dgbf.extension.core;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of messages. Each addIf method adds its message when its condition holds and answers
 * whether it did.
 */
public class StringList extends ArrayList<String> {

	public Boolean addIfBlank(String value, String message) {
		return addIf(new StringHelper().isBlank(value), message);
	}

	public Boolean addIfNull(Object object, String message) {
		return addIf(object == null, message);
	}

	public Boolean addIfCollectionEmpty(Collection<?> collection, String message) {
		return addIf(collection == null || collection.isEmpty(), message);
	}

	Boolean addIf(boolean condition, String message) {
		if(condition)
			add(message);
		return condition;
	}
}

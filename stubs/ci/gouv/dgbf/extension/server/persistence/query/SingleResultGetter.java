/* Stand-in for the shared extension library, which this repository does not hold: only the members the service calls. */
package ci.gouv.dgbf.extension.server.persistence.query;

import jakarta.persistence.NoResultException;
import jakarta.persistence.TypedQuery;

public class SingleResultGetter<T> {

	private final TypedQuery<T> query;

	public SingleResultGetter(TypedQuery<T> query) {
		this.query = query;
	}

	/**
	 * Answers null when the query finds nothing.
	 */
	public T get() {
		try {
			return query.getSingleResult();
		} catch (NoResultException exception) {
			return null;
		}
	}
}

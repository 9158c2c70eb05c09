/* Stand-in for the shared extension library, which this repository does not hold: only the members the service calls. */
package ci.gouv.dgbf.extension.server.business;

import ci.gouv.dgbf.extension.core.StringList;

import jakarta.ws.rs.BadRequestException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

public abstract class AbstractBusiness {

	protected void validateAuditWho(String who, StringList messages) {
		messages.addIfBlank(who, "L'auteur de l'audit est obligatoire");
	}

	/**
	 * Answers TRUE when the request is missing, so that its fields are not read.
	 */
	protected Boolean validateRequest(Object request, StringList messages) {
		return messages.addIfNull(request, "La requête est obligatoire");
	}

	/**
	 * The REST layer answers 400 Bad Request with all the messages as a JSON array.
	 */
	protected void throwInputValidationException(StringList messages) {
		if(!messages.isEmpty())
			throw new BadRequestException(Response.status(Response.Status.BAD_REQUEST).type(MediaType.APPLICATION_JSON).entity(messages).build());
	}
}

/*
 * Declares a JAX-RS endpoint under /genres. A JSON POST to it answers the masculine gender's
 * identifier as plain text.
 */
package ci.gouv.dgbf.system.identity.server.api;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;

@Path(GenderService.PATH)
@Consumes(MediaType.APPLICATION_JSON)
public interface GenderService {

	String PATH = "/genres";

	/**
	 * Answers the bare identifier as plain text.
	 */
	@POST @Path("/identifiant-masculin") @Produces(MediaType.TEXT_PLAIN)
	Response getMasculineIdentifier(GetMasculineIdentifierRequestDto request);

	/**
	 * Has no fields, so callers post an empty JSON object such as {}.
	 */
	public static class GetMasculineIdentifierRequestDto implements Serializable {
	}
}

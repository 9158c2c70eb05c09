/*
 * Declares a JAX-RS endpoint under /groupes-matricules. A JSON POST to it answers the
 * public-function registration-number group's identifier as plain text.
 */
package ci.gouv.dgbf.system.identity.server.api;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;

@Path(RegistrationNumberGroupService.PATH)
@Consumes(MediaType.APPLICATION_JSON)
public interface RegistrationNumberGroupService {

	String PATH = "/groupes-matricules";

	/**
	 * Answers the bare identifier as plain text.
	 */
	@POST @Path("/identifiant-fonction-publique") @Produces(MediaType.TEXT_PLAIN)
	Response getPublicFunctionIdentifier(GetPublicFunctionIdentifierRequestDto request);

	/**
	 * Has no fields, so callers post an empty JSON object such as {}.
	 */
	public static class GetPublicFunctionIdentifierRequestDto implements Serializable {
	}
}

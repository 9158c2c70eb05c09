/* Stand-in for the shared extension library, which this repository does not hold: only the members the service calls. */
package ci.gouv.dgbf.extension.server.service.impl;

import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Response;

@Path(ApplicationManagementService.PATH)
public interface ApplicationManagementService {

	String PATH = "/application";

	/**
	 * Stores the reference data. The audit's who is the given auditWho.
	 */
	@POST @Path("/initialiser-base-de-donnees")
	Response initialiseDatabase(@QueryParam("auditWho") String auditWho);
}

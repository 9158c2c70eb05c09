/*
 * Declares the JSON REST contract under /identites: one POST creates an identity and three POSTs
 * read identities back. Every request type carries an auditWho. Each method answers a raw
 * Response, so the body shape is up to the implementation. The tests expect a JSON array of
 * messages with status 400 when input is invalid.
 */
package ci.gouv.dgbf.system.identity.server.api;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Path(IdentityService.PATH)
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface IdentityService {

	String PATH = "/identites";

	/**
	 * The tests expect 201 with the new identifier and a message.
	 */
	@POST
	Response create(CreationRequestDto request);

	@POST @Path("/identifiants-par-matricules")
	Response getIdentifiersByRegistrationNumbers(GetIdentifiersByRegistrationNumbersRequestDto request);

	@POST @Path("/par-identifiants")
	Response getByIdentifiers(GetByIdentifiersRequestDto request);

	@POST @Path("/matricules")
	Response getAllRegistrationNumbers(GetAllRegistrationNumbersRequestDto request);

	@Getter @Setter @Accessors(chain = true)
	public static class CreationRequestDto implements Serializable {
		private String emailAddress;
		private String registrationNumber;
		private String registrationNumberGroupIdentifier;
		private String genderIdentifier;
		private String firstName;
		private String lastNames;
		private LocalDate birthDate;
		private String auditWho;
	}

	@Getter @Setter @Accessors(chain = true)
	public static class CreationResponseDto implements Serializable {
		private String identifier;
		private String message;
	}

	@Getter @Setter @Accessors(chain = true)
	public static class GetIdentifiersByRegistrationNumbersRequestDto implements Serializable {
		private String registrationNumberGroupIdentifier;
		/**
		 * Numbers that match no identity of the group are left out of the answer rather than
		 * failing it.
		 */
		private Set<String> registrationNumbers;
		private String auditWho;
	}

	@Getter @Setter @Accessors(chain = true)
	public static class GetByIdentifiersRequestDto implements Serializable {
		/**
		 * Unknown identifiers are left out; an empty set is refused.
		 */
		private Set<String> identifiers;
		private String auditWho;
	}

	@Getter @Setter @Accessors(chain = true)
	public static class GetAllRegistrationNumbersRequestDto implements Serializable {
		/**
		 * The answer pairs each identifier of the group with its registration number.
		 */
		private String registrationNumberGroupIdentifier;
		private String auditWho;
	}
}

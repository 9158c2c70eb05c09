package ci.gouv.dgbf.system.identity.server.api;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Fields a read does not fill are left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Getter
@Setter
@Accessors(chain = true)
public class IdentityDto implements Serializable {

	private String identifier;
	private String emailAddress;
	private String registrationNumber;
	private String firstName;
	private String lastNames;
}

/*
 * Validates requests to create and read identities, then persists or reads through the entity
 * manager and IdentityPersistence and maps the results to IdentityDto. Each public operation first
 * runs a validate method. That method gathers every problem into a StringList, calls
 * throwInputValidationException once, and returns the entities it looked up for the operation to
 * use. Creation builds an Identity from the request, gives it an identifier and a creation audit
 * taken from Configuration, and persists it in a transaction. Reads turn query maps, keyed one way
 * or the other, into DTOs.
 */
package ci.gouv.dgbf.system.identity.server.impl.business;

import ci.gouv.dgbf.extension.core.StringHelper;
import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.system.identity.server.api.IdentityDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService.CreationRequestDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService.CreationResponseDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService.GetAllRegistrationNumbersRequestDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService.GetByIdentifiersRequestDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService.GetIdentifiersByRegistrationNumbersRequestDto;
import ci.gouv.dgbf.system.identity.server.impl.Configuration;
import ci.gouv.dgbf.system.identity.server.impl.persistence.Gender;
import ci.gouv.dgbf.system.identity.server.impl.persistence.Identity;
import ci.gouv.dgbf.system.identity.server.impl.persistence.IdentityPersistence;
import ci.gouv.dgbf.system.identity.server.impl.persistence.RegistrationNumberGroup;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;
import jakarta.transaction.Transactional;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class IdentityBusiness extends AbstractBusiness implements Serializable {

	private static final Logger LOGGER = Logger.getLogger(IdentityBusiness.class.getName());

    /**
     * Marked transient so that serializing this bean skips the injected entity manager and
     * configuration.
     */
    @Inject transient EntityManager entityManager;
    @Inject StringHelper stringHelper;
    
    @Inject IdentityPersistence persistence;
    @Inject transient Configuration configuration;
    
    /**
     * Returns the group found by primary key, or null with a message recorded when the identifier
     * is blank or matches no row; callers pass their own message list so this check joins theirs.
     */
    RegistrationNumberGroup validateRegistrationNumberGroupIdentifier(StringList messages,String identifier) {
    	RegistrationNumberGroup registrationNumberGroup = null;
    	// The blank check comes first so find is never given a blank or null key, and JPA rejects
    	// a null key.
    	Boolean isIdentifierBlank = messages.addIfBlank(identifier, "L'identifiant du groupe matricule est obligatoire");
    	if(Boolean.TRUE.equals(isIdentifierBlank)) {
    		;
    	} else {
    		registrationNumberGroup = entityManager.find(RegistrationNumberGroup.class, identifier);
    		messages.addIfNull(registrationNumberGroup, String.format("Le groupe matricule <<%s>> n'existe pas",identifier));
    	}
    	return registrationNumberGroup;
    }
    
    /**
     * Returns a two-slot array with the group at index 0 and the gender at index 1; create casts
     * by these positions, so the order must not change. Example: a request with only an email, and
     * with a blank registration number and gender, passes and yields {null, null}.
     */
    Object[] validateCreateInput(CreationRequestDto request) {
    	StringList messages = new StringList();
    	
    	// At least one of email or registration number must be present; if both are blank, one
    	// message is added.
    	if(Boolean.TRUE.equals(stringHelper.isAllBlank(request.getEmailAddress(),request.getRegistrationNumber())))
    		messages.add("L'addresse email ou le matricule est obligatoire");
    	
    	RegistrationNumberGroup registrationNumberGroup = null;
    	// The group is looked up only when a registration number is given, so a group identifier
    	// sent with a blank registration number is ignored, while a missing one alongside a
    	// registration number is reported.
    	if(Boolean.TRUE.equals(stringHelper.isBlank(request.getRegistrationNumber()))) {
    		;	
    	} else {
    		registrationNumberGroup = validateRegistrationNumberGroupIdentifier(messages, request.getRegistrationNumberGroupIdentifier());
    	}
    	
    	Gender gender = null;
    	// Gender is optional, but a non-blank identifier must match an existing Gender row.
    	if(Boolean.TRUE.equals(stringHelper.isBlank(request.getGenderIdentifier()))) {
    		;
    	} else {
    		gender = entityManager.find(Gender.class, request.getGenderIdentifier());
    		messages.addIfNull(gender, "Le genre est inconnu");
    	}
    	
    	validateAuditWho(request.getAuditWho(),messages);
    	
    	// All checks run before this single call, so it sees every message gathered rather than
    	// only the first.
    	throwInputValidationException(messages);
    	LOGGER.log(Level.FINE, "Entreés validées. {0}", request);
    	return new Object[] {registrationNumberGroup,gender};
    }
    
    Identity instantiateIdentity(CreationRequestDto request,RegistrationNumberGroup registrationNumberGroup,Gender gender) {
    	Identity identity = new Identity();
    	identity.emailAddress = request.getEmailAddress();
    	identity.registrationNumberGroup = registrationNumberGroup;
    	identity.registrationNumber = request.getRegistrationNumber();
    	identity.firstName = request.getFirstName();
    	identity.lastNames = request.getLastNames();
    	identity.birthDate = request.getBirthDate();
    	identity.gender = gender;
    	return identity;
    }
    
    @Transactional
    public CreationResponseDto create(CreationRequestDto request) {
    	// Validation runs before anything is built, so an invalid request never reaches persist.
    	Object[] validationResultArray = validateCreateInput(request);
    	Identity identity = instantiateIdentity(request, (RegistrationNumberGroup)validationResultArray[0], (Gender)validationResultArray[1]);
    	// The identifier is generated before persist so it can be returned in the response without
    	// waiting for a flush.
    	identity.generateIdentifier();
    	// The audit records the author from the request, the configured creation functionality, a
    	// create action and the current time.
    	identity.setAudit(new Audit().generateIdentifier()
				.setFunctionality(configuration.identity().creation().identifier())
				.setWho(request.getAuditWho())
				.whatIsCreate()
				.whenIsNow());
    	// Persist needs the transaction opened by @Transactional on this method; the read
    	// operations below carry no such annotation.
    	entityManager.persist(identity);
    	CreationResponseDto response = new CreationResponseDto();
    	response.setIdentifier(identity.identifier)
    	.setMessage(configuration.identity().creation().message());
    	LOGGER.log(Level.FINE, "Entreés validées. {0}", request);
    	return response;
    }
	
	/* Get identifiers by registration numbers */
	
	RegistrationNumberGroup validateGetIdentifiersByRegistrationNumbers(GetIdentifiersByRegistrationNumbersRequestDto request) {
		StringList messages = new StringList();
		
		// Unlike creation, this requires the group, and at least one registration number must be
		// sent.
		RegistrationNumberGroup registrationNumberGroup = validateRegistrationNumberGroupIdentifier(messages,request.getRegistrationNumberGroupIdentifier());
		messages.addIfCollectionEmpty(request.getRegistrationNumbers(), "Un matricule est au moins obligatoire");
		validateAuditWho(request.getAuditWho(), messages);
		
		throwInputValidationException(messages);
		LOGGER.log(Level.FINE, "Entreés validées. {0}",request);
		return registrationNumberGroup;
	}
	
	public Collection<IdentityDto> getIdentifiersByRegistrationNumbers(GetIdentifiersByRegistrationNumbersRequestDto request){
		RegistrationNumberGroup registrationNumberGroup = validateGetIdentifiersByRegistrationNumbers(request);
		
		// Reading the group's identifier assumes that validation stopped the call when the group
		// was blank or unknown. The map comes back keyed by identity identifier, with the
		// registration number as value; numbers with no match in the group are simply absent.
		Map<String,String> identifiers = persistence.getIdentifiersByRegistrationNumbers(registrationNumberGroup.identifier,request.getRegistrationNumbers());
		
		// The key becomes the identifier and the value the registration number, matching how the
		// persistence map is built for this query.
		Collection<IdentityDto> dtos = identifiers.entrySet().stream().map(entry -> new IdentityDto()
				.setIdentifier(entry.getKey())
				.setRegistrationNumber(entry.getValue())
				).toList();
		
		LOGGER.log(Level.FINE, "Identifiants par matricules obtenus. #{0}",dtos.size());
		return dtos;
	}
	
	/* Get by identifiers */
	
	void validateGetByIdentifiers(GetByIdentifiersRequestDto request) {
		StringList messages = new StringList();
		
		// Only a non-empty identifier set and the audit author are required; identifiers that
		// match nothing are not an error.
		messages.addIfCollectionEmpty(request.getIdentifiers(), "Un identifiant est au moins obligatoire");
		validateAuditWho(request.getAuditWho(), messages);
		
		throwInputValidationException(messages);
		LOGGER.log(Level.FINE, "Entreés validées. {0}",String.format("#Identifiants=%s",request.getIdentifiers().size()));
	}
	
	/**
	 * Returns only the identities whose identifier exists, filled with identifier, names, email
	 * and registration number; gender, group and birth date are not selected by the query and stay
	 * unset.
	 */
	public Collection<IdentityDto> getByIdentifiers(GetByIdentifiersRequestDto request){
		//validate inputs
		validateGetByIdentifiers(request);	
		
		//read entities
		Collection<Identity> identities = persistence.getByIdentifiers(request.getIdentifiers());
		
		//transform entities to dtos
		Collection<IdentityDto> dtos = identities.stream().map(identity -> new IdentityDto()
				.setIdentifier(identity.identifier)
				.setFirstName(identity.firstName)
				.setLastNames(identity.lastNames)
				.setEmailAddress(identity.emailAddress)
				.setRegistrationNumber(identity.registrationNumber)
				).toList();
		
		LOGGER.log(Level.FINE, "Identités par identifiants obtenues. #{0}",dtos.size());
		return dtos;
	}
	
	/* Get all registration numbers */
	
	RegistrationNumberGroup validateGetAllRegistrationNumbers(GetAllRegistrationNumbersRequestDto request) {
		StringList messages = new StringList();
		
		// validateRequest reports whether the request itself is null; when it is, the field checks
		// are skipped because they would dereference it.
		Boolean isRequestNull = validateRequest(request, messages);
		
		RegistrationNumberGroup registrationNumberGroup = null;
		
		if(Boolean.TRUE.equals(isRequestNull)) {
			;
		} else {
			//validate inputs
			registrationNumberGroup = validateRegistrationNumberGroupIdentifier(messages,request.getRegistrationNumberGroupIdentifier());
			
			validateAuditWho(request.getAuditWho(), messages);
		}
		
		//throw validation exception accordingly	
		throwInputValidationException(messages);
		LOGGER.log(Level.FINE, "Entreés validées. {0}",request);
		return registrationNumberGroup;
	}
	
	/**
	 * Lists every identity of one group that has a registration number. Here the persistence map
	 * is keyed by registration number with the identifier as value, the reverse of
	 * getIdentifiersByRegistrationNumbers, so the mapping swaps key and value when it fills the
	 * DTO.
	 */
	public Collection<IdentityDto> getAllRegistrationNumbers(GetAllRegistrationNumbersRequestDto request){
		//validate inputs
		RegistrationNumberGroup registrationNumberGroup = validateGetAllRegistrationNumbers(request);	
		
		//read persistence map
		Map<String,String> map = persistence.getAllRegistrationNumbers(registrationNumberGroup.identifier);
		
		//transform maps to collection of identities
		Collection<IdentityDto> identities = map.entrySet().stream().map(entry -> new IdentityDto()
				.setIdentifier(entry.getValue())
				.setRegistrationNumber(entry.getKey())
				).toList();
		
		LOGGER.log(Level.FINE, "Tous les matricules obtenus. #{0}",identities.size());
		return identities;
	}
}

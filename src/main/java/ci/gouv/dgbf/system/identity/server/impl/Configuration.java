/*
 * Exposes settings under the dgbf.system.identity prefix as nested typed groups: the functionality
 * identifier and message recorded when an identity is created, masculine and feminine gender
 * codes, the public-function registration group code, and the paths of read endpoints. Every leaf
 * carries a default, so none of these properties has to be set for the mapping to load.
 */
package ci.gouv.dgbf.system.identity.server.impl;

import io.quarkus.runtime.annotations.StaticInitSafe;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithDefault;

@StaticInitSafe
@ConfigMapping(prefix = "dgbf.system.identity")
public interface Configuration {
	
	Identity identity();
	
	Gender gender();
	
	RegistrationNumberGroup registrationNumberGroup();
	
	ReadService readService();
	
	public interface Identity {
		Creation creation();
		
		public interface Creation {
			
			@WithDefault("CREATION_IDENTITE")
			String identifier();
			
			@WithDefault("L'identité a été créée")
			String message();
		}
	}
	
	public interface Gender {
		@WithDefault("M")
		String masculineCode();
		
		@WithDefault("F")
		String feminineCode();
	}
	
	public interface RegistrationNumberGroup {
		
		@WithDefault("FP")
		String publicFunctionCode();
		
	}
	
	public interface ReadService {
	
		public interface ServicePath {
			
			@WithDefault("/genres")
			String gender();
			
			@WithDefault("/groupes-matricules")
			String registrationNumberGroup();
			
			@WithDefault("/identites")
			String identity();
		}
		
		ServicePath servicePath();
	}
}

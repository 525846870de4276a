/*
 * Wraps a device identifier string whose equality and hash ignore letter case, so "aabb" and
 * "AABB" are equal and hash alike.
 */
package safe.devicelocator;

public class DeviceId {
	private String id;
	
	public String toString(){
		return id;
	}

	public boolean equals(Object anObject){
		boolean result = false;
		if (anObject instanceof DeviceId){
			result = anObject.toString().toLowerCase().equals(this.toString().toLowerCase());
		}	
		return result;
	}
	
	public int hashCode(){
		return this.toString().toLowerCase().hashCode();
	}

	private final void initFields(){
		id = null;
	}
	
	public DeviceId(String aID){
		initFields();
		id = aID;
	}
	
}

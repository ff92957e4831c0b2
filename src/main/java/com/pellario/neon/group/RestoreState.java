package com.pellario.neon.group;

/**
 * Where the recovery of a group after a device switch stands. Labels equal the names, except Unspecified's empty one.
 */
public enum RestoreState {
	NegotiatingReEntryWithDevice ("NegotiatingReEntryWithDevice"),
	SharedGroupRecoveryRequestSent ("SharedGroupRecoveryRequestSent"),
	ProtectedGroupRequiresJoin ("ProtectedGroupRequiresJoin"),
	RecoveryFailed ("RecoveryFailed"),
	RecoveryFailedSuggestManualRetry ("RecoveryFailedSuggestManualRetry"),
	RecoverySuccessful ("RecoverySuccessful"),
	Unspecified("");
	
	//Data
	private final String label;

	//Constructors
	private RestoreState(String label){
		this.label = label;
	}

	@Override
	public final String toString(){
		return label;
	}
}

package com.pellario.neon;

/**
 * An error the core reports during setup.
 */
public enum BbmCoreError {
    NoError,
    UnknownError,
    AttemptingReconnect,
    TemporaryServerError,
    PermanentServerError,
    UpgradeRequired,
    RestartRequired,
    Disabled,
    InvalidSetupState,
    FileNotValid,
    EmailNotValid,
    VerifyDeviceTime,
    NoBlackBerryData
}

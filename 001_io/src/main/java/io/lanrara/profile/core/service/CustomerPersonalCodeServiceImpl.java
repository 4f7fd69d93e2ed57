/*
 * Keeps a customer's personal codes only as hex SHA-256 hashes. Attaching hashes the plain code
 * through getSecuredCode, persists a new code row and appends it to the customer's own list.
 * Because the hash is deterministic, callers can use getSecuredCode to turn a plain code into a
 * lookup value.
 */
package io.lanrara.profile.core.service;

import io.lanrara.profile.core.dao.CustomerPersonalCodeDao;
import io.lanrara.profile.core.domain.CustomerPersonalCode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmCustomerPersonalCodeService")
public class CustomerPersonalCodeServiceImpl implements CustomerPersonalCodeService {

    @Resource(name = "rcmCustomerPersonalCodeDao")
    protected CustomerPersonalCodeDao customerPersonalCodeDao;

    @Override
    @Transactional("rcmTransactionManager")
    public CustomerPersonalCode attachCustomerPersonalCode(Customer customer, String codeType, String clearCode) {
        // Blank means null, empty or whitespace only, so no row is created or persisted and the
        // customer's list stays as it was.
        if (StringUtils.isBlank(clearCode)) {
            return null;
        }
        CustomerPersonalCode code = customerPersonalCodeDao.create();
        code.setCustomer(customer);
        code.setCodeType(codeType);
        code.setValue(getSecuredCode(clearCode));
        customerPersonalCodeDao.persist(code);
        // Also adds the persisted row to the customer's collection, so the loaded customer sees it
        // without a reload.
        customer.getCustomerPersonalCodes().add(code);
        return code;
    }

    /**
     * SHA-256 of the trimmed code, in hex: stable, so stored codes can be found by equality.
     */
    @Override
    public String getSecuredCode(String clearCode) {
        if (clearCode == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Trimming first means " 123 " and "123" give the same 64-character hex string,
            // because 32 digest bytes become two hex digits each.
            return HexFormat.of().formatHex(digest.digest(clearCode.trim().getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
